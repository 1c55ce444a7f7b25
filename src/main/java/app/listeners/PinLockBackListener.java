/*
 * Sends a tap on its view to the pin lock activity's back handling, so the view behaves like the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SuperPinLockScreenActivity;

public class PinLockBackListener implements View.OnClickListener{

    public final SuperPinLockScreenActivity activity;

    /**
     * Instantiates a new Pin lock back listener.
     *
     * @param activity the activity
     */
    public PinLockBackListener(SuperPinLockScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
