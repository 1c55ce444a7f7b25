/*
 * Opens a non-cancelable yes/no dialog over the video list. No closes only that dialog. Yes closes
 * it, marks the item at the stored position as checked, starts the activity's MoveToPrivateTask
 * and then closes the bottom sheet the listener was built with.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obbeza.vidplayer.Activity.VideoItemActivity;
import com.obbeza.vidplayer.R;

public class PrivateVideoConfirmClickListener implements View.OnClickListener
{
    private final VideoItemActivity.VideoAdapter owner;
    private final int position;
    private final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    
    public PrivateVideoConfirmClickListener(final VideoItemActivity.VideoAdapter owner, final int position, final com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        final Dialog dialog = new Dialog(this.owner.activity, R.style.ios_sheet_style);
        dialog.setContentView(R.layout.private_video_dialog);
        // Because the dialog is not cancelable, back presses and outside taps cannot close it;
        // only the two buttons can.
        dialog.setCancelable(false);
        dialog.show();
        final TextView textView = (TextView)dialog.findViewById(R.id.no);
        final TextView textView2 = (TextView)dialog.findViewById(R.id.yes);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Here dialog is the local confirmation dialog; the qualified field used on the
                // last line is the bottom sheet, a separate object that must also be dismissed.
                dialog.dismiss();
                PrivateVideoConfirmClickListener.this.owner.setChecked(PrivateVideoConfirmClickListener.this.position, true);
                PrivateVideoConfirmClickListener.this.owner.activity.new MoveToPrivateTask(null).execute(new Void[0]);
                PrivateVideoConfirmClickListener.this.dialog.dismiss();
            }
        });
    }
}
