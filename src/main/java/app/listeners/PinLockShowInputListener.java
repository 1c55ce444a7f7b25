/*
 * Shows the forgot password view in place of the lock view and readies the answer field. The field
 * is made focusable, enabled and clickable, the soft keyboard is forced open, and the field takes
 * focus. PinLockHideInputListener reverses all of these steps.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbeza.vidplayer.Activity.SuperPinLockScreenActivity;

public class PinLockShowInputListener implements View.OnClickListener{

    public final SuperPinLockScreenActivity activity;


    /**
     * Instantiates a new Pin lock open input listener.
     *
     * @param activity the activity
     */
    public PinLockShowInputListener(SuperPinLockScreenActivity activity){
        this.activity = activity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        this.activity.forgotPassLayout.setVisibility(View.VISIBLE);
        this.activity.lockLayout.setVisibility(View.GONE);
        this.activity.forgotPassText.setVisibility(View.GONE);

        SuperPinLockScreenActivity activity = this.activity;
        InputMethodManager imm = activity.inputMethodManager;
        EditText editText = activity.passwordInput;
        // These flags are set before requestFocus, because an unfocusable view cannot take focus.
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);

        // toggleSoftInputFromWindow flips the keyboard's state, so it opens only if it was hidden
        // when the tap came.
        imm.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }
}
