/*
 * Callback for video size changes that records in player.orientation whether the clip is taller
 * than wide (1) or not (0). It then rereads the screen preference and applies it. A value of
 * automatic sets autoRotate, and landscape, which is also the default, locks the activity to the
 * clip's own shape. Any other value leaves the orientation request unchanged.
 */
package app.listeners;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

import app.support.text.util.StringUtils;

public class VideoSizeOrientationListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final ActivityPlayer player;

    public VideoSizeOrientationListener(ActivityPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Example: 720x1280 gives 1, 1920x1080 gives 0, and a square 1080x1080 also gives 0.
        if (width < height) {
            player.orientation = 1;
        } else {
            player.orientation = 0;
        }

        // The default preferences are reloaded on every size change, so a changed setting applies
        // from the next callback.
        player.prefsHolder.prefs = PreferenceManager.getDefaultSharedPreferences(player.prefsHolder.context);
        player.screenSetting = player.prefsHolder.prefs.getString("screen", "landscape");
        if (player.screenSetting.equalsIgnoreCase("automatic")) {
            player.autoRotate = true;
        } else if (player.screenSetting.equalsIgnoreCase("landscape")) {
            // Under landscape, a taller clip still requests portrait; only a wide or square clip
            // requests landscape.
            if (player.orientation == 1) {
                StringUtils.newBuilder("getOrientationFromShared: por").append(player.orientation);
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (player.orientation == 0) {
                StringUtils.newBuilder("getOrientationFromShared: ").append(player.orientation);
                player.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

    }
}
