/*
 * Handles the exit dialog's dismiss button: a tap only closes homeActivity.exitDialog and leaves
 * the home activity running.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

public final class RateDismissListener implements View.OnClickListener {
    public final HomeActivity activity;

    public RateDismissListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.exitDialog.dismiss();
    }
}
