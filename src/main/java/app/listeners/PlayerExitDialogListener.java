/*
 * Dialog button handler that finishes the player activity and then dismisses its exit dialog. The
 * which argument is ignored, so every button wired to it acts the same.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

public class PlayerExitDialogListener implements DialogInterface.OnClickListener {
    public final ActivityPlayer player;

    public PlayerExitDialogListener(ActivityPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.finish();
        player.exitDialog.dismiss();
    }
}
