package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.common.FileUtils;
import app.listeners.SetLockSuperPinBackButtonListener;
import app.listeners.SetLockSuperPinBackListener;
import app.listeners.SuperPinSaveListener;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obbeza.vidplayer.R;

/** First visit of the vault: picks the security question and its answer before PrivateActivity opens. */
public class SetLockSuperPinActivity extends AppCompatActivity {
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
        findViewById(R.id.ivBack).setOnClickListener(new SetLockSuperPinBackButtonListener(this));
        findViewById(R.id.tvCancel).setOnClickListener(new SetLockSuperPinBackListener(this));
        findViewById(R.id.tvSave).setOnClickListener(new SuperPinSaveListener(this));
    }
}
