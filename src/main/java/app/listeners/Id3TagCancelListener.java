/*
 * Handles a dialog button by dismissing the dialog and then finishing the tag editor activity,
 * which discards any unsaved edits.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

import java.util.Objects;

public final class Id3TagCancelListener implements DialogInterface.OnClickListener {

    public final Id3TagEditorActivity activity;

    /**
     * Instantiates a new Id 3 tag cancel listener.
     *
     * @param activity the activity
     */
    public Id3TagCancelListener(Id3TagEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // The dialog is dismissed first, so it is gone before its owning activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
