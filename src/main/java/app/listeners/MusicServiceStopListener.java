/*
 * Handles a dialog button on the music settings screen by stopping MusicService and closing the
 * dialog. The stop intent uses the application context, and stopService does nothing if the
 * service is not running.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;

import com.obbeza.vidplayer.Activity.SettingMusicActivity;

import java.util.Objects;

import com.obbeza.vidplayer.Service.MusicService;

public final class MusicServiceStopListener implements DialogInterface.OnClickListener {

    public final SettingMusicActivity activity;

    /**
     * Instantiates a new Music service stop listener.
     *
     * @param activity the activity
     */
    public MusicServiceStopListener(SettingMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreferenceActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.stopService(new Intent(activity.getApplicationContext(), MusicService.class));
        dialog.dismiss();
    }
}
