/*
 * Dialog button handler that stops NowPlayingActivity's timer. It removes any pending
 * timerRunnable from the activity's handler and resets timerCount to zero.
 */
package app.listeners;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;

public final class StopHandlerClickListener implements DialogInterface.OnClickListener {
    public final NowPlayingActivity activity;

    public StopHandlerClickListener(NowPlayingActivity NowPlayingActivity) {
        this.activity = NowPlayingActivity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NowPlayingActivity NowPlayingActivity = this.activity;
        // Removing callbacks when none is queued has no effect, so pressing the button twice is
        // fine.
        NowPlayingActivity.handler.removeCallbacks(NowPlayingActivity.timerRunnable);
        NowPlayingActivity.timerCount = 0;
    }

}
