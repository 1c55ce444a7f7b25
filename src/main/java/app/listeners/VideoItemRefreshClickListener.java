package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.VideoItemActivity;

public class VideoItemRefreshClickListener implements View.OnClickListener
{
    private final VideoItemActivity.VideoAdapter owner;
    private final c.l.b.c.h.d_2 dialog;
    
    public VideoItemRefreshClickListener(final VideoItemActivity.VideoAdapter owner, final c.l.b.c.h.d_2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public void onClick(final View view) {
        final VideoItemActivity activity = this.owner.activity;
        // refreshRequested is set before x0() runs. The dialog is dismissed only after x0()
        // returns.
        activity.refreshRequested = true;
        activity.x0();
        this.dialog.dismiss();
    }
}
