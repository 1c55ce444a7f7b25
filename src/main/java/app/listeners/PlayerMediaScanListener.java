/*
 * Media scanner completion callback for the player. The constructor does not keep the player, and
 * onScanCompleted takes no action on the path or uri.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

public class PlayerMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public PlayerMediaScanListener(ActivityPlayer player) {
        super();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
