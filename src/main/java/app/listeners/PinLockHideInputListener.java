/*
 * Switches the pin lock screen from the forgot password view back to the lock view and shuts off
 * the answer field. The field becomes unfocusable, disabled and unclickable, the soft keyboard is
 * hidden and focus is cleared. This undoes what PinLockShowInputListener turns on.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obbeza.vidplayer.Activity.SuperPinLockScreenActivity;

public class PinLockHideInputListener implements View.OnClickListener{

    public final SuperPinLockScreenActivity activity;

    /**
     * Instantiates a new Pin lock hide input listener.
     *
     * @param activity the activity
     */
    public PinLockHideInputListener(SuperPinLockScreenActivity activity){
        this.activity = activity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        activity.forgotPassLayout.setVisibility(View.GONE);
        activity.lockLayout.setVisibility(View.VISIBLE);
        activity.forgotPassText.setVisibility(View.VISIBLE);

        SuperPinLockScreenActivity activity = this.activity;
        InputMethodManager imm = activity.inputMethodManager;
        EditText editText = activity.passwordInput;
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        // The keyboard is hidden using the field's window token, so the request targets the window
        // that holds the field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }
}
