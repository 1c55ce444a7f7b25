/*
 * Click handler that dismisses the dialog passed to its constructor, whatever view was clicked.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.obbeza.vidplayer.Activity.MainActivity;

public class DialogDismissClickListener implements View.OnClickListener
{
    /**
     * Set once at construction; onClick only dismisses it and never shows it again.
     */
    private final Dialog dialog;
    
    public DialogDismissClickListener(final MainActivity mainActivity, final Dialog dialog) {
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        this.dialog.dismiss();
    }
}
