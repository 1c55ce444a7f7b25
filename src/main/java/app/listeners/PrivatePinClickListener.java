/*
 * Click handler for the PIN recovery screen. It bounces the submit button and compares the typed
 * text with the stored security answer. On a match, the stored PIN is written into passwordText.
 * The input field is cleared either way, and a mismatch also shows a short toast.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.R;

import app.player.core.utils.PinLockStorage;

public class PrivatePinClickListener implements View.OnClickListener {
    public final PrivateActivity activity;

    public PrivatePinClickListener(PrivateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation bounce = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce);
        activity.submitButton.startAnimation(bounce);
        // The PIN and the answer come from PinLockStorage under the keys PinLock and SecurityAns.
        // String.equals compares exactly and is case-sensitive.
        String pin = PinLockStorage.read(activity, "PinLock");
        if (this.activity.pinEditText.getText().toString().equals(PinLockStorage.read(this.activity, "SecurityAns"))) {
            this.activity.passwordText.setText("Your password is :- " + pin);
            this.activity.pinEditText.setText("");
            return;
        }
        this.activity.pinEditText.setText("");
        Toast.makeText(this.activity, "Enter ", Toast.LENGTH_SHORT).show();
    }
}
