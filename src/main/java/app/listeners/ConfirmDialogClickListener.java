package app.listeners;

import android.view.View;

import c.l.b.c.h.d_2;
import com.obbeza.vidplayer.Activity.VideoItemActivity;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final VideoItemActivity.ItemActions owner;
    public final int position;
    public final d_2 dialog;

    public ConfirmDialogClickListener(VideoItemActivity.ItemActions owner, int position, d_2 dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }


    /**
     * Marks the item at position as selected before starting VideoTask, then dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        owner.selectItem(position, true);
        owner.outer.new VideoTask().execute();
        dialog.dismiss();
    }
}
