/*
 * Dismisses whichever dialog reported the button click; the equalizer activity given to the
 * constructor is not stored or used.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.EqualizerActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(EqualizerActivity equalizerActivity) {
    }

    @Override
    public void onClick(DialogInterface d, int id) {
        d.dismiss();
    }
}
