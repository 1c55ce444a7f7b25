/*
 * Handles a dialog button by only dismissing the dialog. It holds no state, so every caller shares
 * the single instance.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

public final class Id3TagDismissListener implements DialogInterface.OnClickListener {

    public static final Id3TagDismissListener instance = new Id3TagDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // reads the activity's static field; the value is not used
        int requestCode = Id3TagEditorActivity.requestCode;
        dialog.dismiss();
    }
}
