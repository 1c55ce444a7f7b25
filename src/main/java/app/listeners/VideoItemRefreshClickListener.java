/*
 * Refresh click from a video item's bottom sheet. It flags the activity for refresh, calls its
 * loadVideos and closes the sheet.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.VideoItemActivity;

public class VideoItemRefreshClickListener implements View.OnClickListener
{
    /**
     * Unlike the confirm listeners, this one stores no item position; onClick reaches the activity
     * only through the adapter's activity field.
     */
    private final VideoItemActivity.VideoAdapter owner;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    
    public VideoItemRefreshClickListener(final VideoItemActivity.VideoAdapter owner, final com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        final VideoItemActivity activity = this.owner.activity;
        // refreshRequested is set before loadVideos() runs. The dialog is dismissed only after it
        // returns.
        activity.refreshRequested = true;
        activity.loadVideos();
        this.dialog.dismiss();
    }
}
