/*
 * A full-screen PIN lock sits in front of the settings screen. Every digit button sends its click
 * to one PinView in authenticate mode, and this activity is handed to that PinView as the
 * PinAuthListener. A correct PIN opens SettingActivity. Each wrong PIN increments a counter, and
 * the third wrong PIN reveals the forgot-password link. The security question shown with it is
 * read from PinLockStorage under the key SecurityQue.
 */
package com.obbeza.vidplayer.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PinLockBackListener;
import app.listeners.PinLockHideInputListener;
import app.listeners.PinLockRecoverListener;
import app.listeners.PinLockShowInputListener;
import app.player.core.callbacks.PinAuthListener;
import app.player.core.utils.PinLockStorage;

import com.obbeza.vidplayer.PinLock.PinView;
import com.obbeza.vidplayer.R;

@SuppressWarnings("ALL")
public class SuperPinLockScreenActivity extends AppCompatActivity implements PinAuthListener {
    public Activity activity = SuperPinLockScreenActivity.this;
    public ImageView[] pinButtons;
    public InputMethodManager inputMethodManager;
    public LinearLayout lockLayout;
    public PinView pinView;
    public TextView forgotPassText;
    public ImageView backButton;
    public RelativeLayout forgotPassLayout, dotLayout;
    public LinearLayout doneLayout;
    public EditText passwordInput;
    public TextView questionText, passwordText;
    public int[] pinButtonIds = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4,
            R.id.pin5, R.id.pin6, R.id.pin7, R.id.pin8, R.id.pin9, R.id.pin0};
    public int failedAttempts = 0;

    /**
     * Instantiates UI elements, initializes activity.
     *
     * @param savedInstanceState Activity bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.superactivity_pin_lock_screen);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        lockLayout = findViewById(R.id.layoutLock);
        pinView = findViewById(R.id.pinView);
        dotLayout = findViewById(R.id.relDot);
        // This activity is passed as the listener for authenticate mode, which is why it
        // implements PinAuthListener.
        pinView.setModeAuthenticate(this);
        forgotPassText = findViewById(R.id.tvForgotpass);
        forgotPassLayout = findViewById(R.id.layoutForgotPass);
        doneLayout = findViewById(R.id.llDone);
        backButton = findViewById(R.id.btnBack);
        passwordInput = findViewById(R.id.edtPass);
        questionText = findViewById(R.id.edtQue);
        passwordText = findViewById(R.id.txtPass);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        questionText.setText(PinLockStorage.getString(activity, "SecurityQue"));

        // Initializing PIN pad buttons
        pinButtons = new ImageView[10];
        // pinButtons[i] is paired with pinButtonIds[i]. The ids run pin1 to pin9 and then pin0, so
        // index 9 is the zero key. Both arrays have exactly 10 entries to match this loop bound.
        // Every key shares the single pinView as its click listener.
        for (int i = 0; i < 10; i++) {
            pinButtons[i] = findViewById(pinButtonIds[i]);
            pinButtons[i].setOnClickListener(pinView);
        }
        // Each listener receives this activity, and the view fields above are public, so they can
        // reach them.
        dotLayout.setOnClickListener(new PinLockBackListener(this));
        forgotPassText.setOnClickListener(new PinLockShowInputListener(this));
        backButton.setOnClickListener(new PinLockHideInputListener(this));
        doneLayout.setOnClickListener(new PinLockRecoverListener(this));
    }

    /**
     * Opens the settings screen on correct PIN.
     */
    @Override
    public void onPinSuccess() {
        startActivity(new Intent(activity,SettingActivity.class));
        // finish() removes the lock screen from the back stack, so pressing back in settings does
        // not return here.
        finish();
    }

    /**
     * Counts an incorrect PIN.
     * Shows the forgot password option after 3 failed attempts.
     */
    @SuppressWarnings("ALL")
    @Override
    public void onPinFailed() {
        // The counter is never reset here, and the check is an exact match. The link is therefore
        // made visible on the third failure, and the fourth and later failures neither re-trigger
        // nor hide it.
        failedAttempts = failedAttempts + 1;
        if (failedAttempts == 3 ) {
            forgotPassText.setVisibility(View.VISIBLE);
        }
    }
}
