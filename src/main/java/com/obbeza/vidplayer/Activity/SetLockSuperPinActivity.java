/*
 * Builds the first-time vault set-up screen. PinView is put into set-up mode with this activity as
 * its PinAuthListener. Each key id in PinView.KEY_IDS is wired to PinView as its click listener,
 * so the view collects the digits itself. The spinner is filled from
 * FileUtils.getSecurityQuestions, and the answer field is left for SuperPinSaveListener, which
 * runs on Save.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.FileUtils;
import app.listeners.SetLockSuperPinBackButtonListener;
import app.listeners.SetLockSuperPinBackListener;
import app.listeners.SuperPinSaveListener;
import app.player.core.callbacks.PinAuthListener;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obbeza.vidplayer.PinLock.PinView;
import com.obbeza.vidplayer.R;

/** First visit of the vault: sets the PIN on the keypad (PinView stores it) and picks the security question and its answer before PrivateActivity opens. */
public class SetLockSuperPinActivity extends AppCompatActivity implements PinAuthListener {
    public Context context = this;
    public EditText answerEditText;
    public MaterialSpinner questionSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock_super_pin);
        answerEditText = findViewById(R.id.edtAnswer);
        questionSpinner = findViewById(R.id.spinnerQuestion);
        questionSpinner.setItems(FileUtils.getSecurityQuestions());
        PinView pinView = findViewById(R.id.pinView);
        pinView.setModeSetup(this);
        // The key views live in this layout rather than inside PinView, so the wiring has to
        // happen here after setContentView.
        for (int id : PinView.KEY_IDS) findViewById(id).setOnClickListener(pinView);
        findViewById(R.id.ivBack).setOnClickListener(new SetLockSuperPinBackButtonListener(this));
        findViewById(R.id.tvCancel).setOnClickListener(new SetLockSuperPinBackListener(this));
        findViewById(R.id.tvSave).setOnClickListener(new SuperPinSaveListener(this));
    }

    @Override
    public void onPinSuccess() {
        // Only confirms the PIN with a toast; the screen stays open for the question and answer.
        Toast.makeText(this, R.string.acta_pin_set, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPinFailed() {
    }
}
