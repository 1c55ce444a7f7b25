/*
 * Click handler that bounces the unlock button, hides the locked layout and shows the PIN and
 * answer layouts. It then turns off the PIN field for focus, touch focus, clicks and input, hides
 * the soft keyboard for the field's window and clears its focus.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.R;

public class PrivateUnlockClickListener implements View.OnClickListener {
    public final PrivateActivity activity;

    public PrivateUnlockClickListener(PrivateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation bounce = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bounce);
        activity.unlockButton.startAnimation(bounce);
        activity.lockedLayout.setVisibility(View.GONE);
        activity.pinLayout.setVisibility(View.VISIBLE);
        activity.answerLayout.setVisibility(View.VISIBLE);
        InputMethodManager keyboard = activity.inputMethodManager;
        EditText pinField = activity.pinEditText;
        // All four switches are set, so the field can take neither key nor touch focus and ignores
        // clicks until other code turns them back on.
        pinField.setFocusable(false);
        pinField.setEnabled(false);
        pinField.setFocusableInTouchMode(false);
        pinField.setClickable(false);
        // The keyboard is hidden by the field's window token, which works for the window as a
        // whole and not only for this field.
        keyboard.hideSoftInputFromWindow(pinField.getWindowToken(), 0);
        pinField.clearFocus();
    }
}
