/*
 * Handles a dialog button by only dismissing the dialog. It has no state, so all callers share the
 * single static instance.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.SettingMusicActivity;

public final class MusicSettingsDismissListener implements DialogInterface.OnClickListener {

    public static final MusicSettingsDismissListener instance = new MusicSettingsDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // reads the activity's static field; the value is not used
        int requestCode = SettingMusicActivity.requestCode;
        dialog.dismiss();
    }
}
