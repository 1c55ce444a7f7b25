/*
 * Has the same body as SetLockSuperPinBackButtonListener: any tap calls onBackPressed on the held
 * super-PIN setup activity.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SetLockSuperPinActivity;

public class SetLockSuperPinBackListener implements View.OnClickListener {
    public final SetLockSuperPinActivity activity;

    public SetLockSuperPinBackListener(SetLockSuperPinActivity setLockSuperPinActivity) {
        this.activity = setLockSuperPinActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
