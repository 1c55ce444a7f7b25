/*
 * Lets the user replace the stored PIN after re-entering the current one. The three fields are
 * read only when Save is pressed. savePin checks them in a fixed order and shows only the first
 * failure. Back and cancel are handled by separate listeners that receive this activity.
 */
package com.obbeza.vidplayer.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;

import app.listeners.ChangePassBackButtonListener;
import app.listeners.ChangePassBackListener;
import app.player.core.utils.PinLockStorage;

/** Changes the vault PIN once the current one has been entered. */
public class ChangePassActivity extends AppCompatActivity {
    public EditText oldPinEditText, newPinEditText, confirmPinEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        oldPinEditText = findViewById(R.id.changePassOld);
        newPinEditText = findViewById(R.id.changePassNew);
        confirmPinEditText = findViewById(R.id.changePassConfirm);
        findViewById(R.id.changePassBack).setOnClickListener(new ChangePassBackButtonListener(this));
        findViewById(R.id.changePassCancel).setOnClickListener(new ChangePassBackListener(this));
        findViewById(R.id.changePassSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePin();
            }
        });
    }

    /** Stores the new 4-digit PIN when the current PIN matches and the new one is typed twice alike. */
    public void savePin() {
        String newPin = newPinEditText.getText().toString();
        int message;
        // If no PIN is stored, equals gets null and returns false, so any input is reported as a
        // wrong PIN.
        if (!oldPinEditText.getText().toString().equals(PinLockStorage.getString(this, "PinLock"))) {
            message = R.string.acta_wrong_pin;
        } else if (newPin.length() != 4) {
            message = R.string.acta_pin_length;
        } else if (!newPin.equals(confirmPinEditText.getText().toString())) {
            // This check runs only after the old PIN and the length pass. For example, "1234"
            // against "1243" gives the mismatch message.
            message = R.string.acta_pin_mismatch;
        } else {
            // The new PIN goes under the same key the old one was read from, so the next check
            // compares against it. The screen closes only on success; any failure toasts and keeps
            // the typed text.
            PinLockStorage.saveValue(this, "PinLock", newPin);
            Toast.makeText(this, R.string.acta_pin_changed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
