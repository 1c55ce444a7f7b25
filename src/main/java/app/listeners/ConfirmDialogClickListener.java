/*
 * Click handler for a confirm button in a bottom sheet. It holds the video adapter, the row
 * position and the sheet it came from, and on click acts on that one row.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbeza.vidplayer.Activity.VideoItemActivity;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final VideoItemActivity.VideoAdapter owner;
    public final int position;
    public final BottomSheetDialog dialog;

    public ConfirmDialogClickListener(VideoItemActivity.VideoAdapter owner, int position, BottomSheetDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }


    /**
     * Marks the item at position as selected before starting SelectedVideoTask, then dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        owner.setChecked(position, true);
        // SelectedVideoTask is an inner class of the activity, so it is built through
        // owner.activity. It gets a null argument and an empty Void array.
        owner.activity.new SelectedVideoTask(null).execute(new Void[0]);
        dialog.dismiss();
    }
}
