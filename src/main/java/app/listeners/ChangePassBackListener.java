/*
 * Has the same body as ChangePassBackButtonListener: a tap calls onBackPressed on the held
 * change-password activity, whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.ChangePassActivity;

public class ChangePassBackListener implements View.OnClickListener {
    public final ChangePassActivity activity;

    public ChangePassBackListener(ChangePassActivity changePassActivity) {
        this.activity = changePassActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
