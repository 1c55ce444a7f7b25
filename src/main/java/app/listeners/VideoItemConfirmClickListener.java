/*
 * Confirm click on a video item's bottom sheet. It marks the item at the stored position as
 * checked, starts the activity's SelectedVideoTask and closes the sheet.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.VideoItemActivity;

public class VideoItemConfirmClickListener implements View.OnClickListener
{
    private final VideoItemActivity.VideoAdapter owner;
    private final int position;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    
    public VideoItemConfirmClickListener(final VideoItemActivity.VideoAdapter owner, final int position, final com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        // Checking happens before the task starts, so the item is already marked when execute is
        // called.
        this.owner.setChecked(this.position, true);
        this.owner.activity.new SelectedVideoTask(null).execute(new Void[0]);
        this.dialog.dismiss();
    }
}
