/*
 * Sends a tap on its view to the music settings activity's back handling, so the view behaves like
 * the system back key.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SettingMusicActivity;

public final class SettingMusicBackListener implements View.OnClickListener {

    public final SettingMusicActivity activity;

    /**
     * Instantiates a new Setting music back listener.
     *
     * @param activity the activity
     */
    public SettingMusicBackListener(SettingMusicActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
