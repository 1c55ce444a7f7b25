/*
 * Checks the text typed into the password field against the saved security answer. On an exact
 * match it shows the saved pin, and the field is cleared either way.
 */
package app.listeners;

import android.view.View;

import com.obbeza.vidplayer.Activity.SuperPinLockScreenActivity;

import app.player.core.utils.PinLockStorage;

public class PinLockRecoverListener implements View.OnClickListener {

    public final SuperPinLockScreenActivity activity;

    /**
     * Instantiates a new Pin lock recover listener.
     *
     * @param activity the activity
     */
    public PinLockRecoverListener(SuperPinLockScreenActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String passwordSaved = PinLockStorage.getString(activity.activity, "PinLock");
        String securityAnsSaved = PinLockStorage.getString(activity.activity, "SecurityAns");

        String answer = activity.passwordInput.getText().toString();

        // The comparison is exact and case sensitive, and a wrong answer shows no message.
        if (answer.equals(securityAnsSaved)) {
            activity.passwordText.setText("Your password is :- " + passwordSaved);
        }

        activity.passwordInput.setText("");

    }
}
