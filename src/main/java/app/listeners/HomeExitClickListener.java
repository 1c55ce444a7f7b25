/*
 * Click handler that closes the home activity's exit dialog and then calls finishAffinity,
 * finishing this activity and those below it in the task that share its affinity.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

public final class HomeExitClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }

    public HomeExitClickListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }
}
