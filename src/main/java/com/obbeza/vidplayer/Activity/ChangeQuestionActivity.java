/*
 * Lets the user pick a new security question from a spinner and type its answer. Saving is handled
 * by SecurityQuestionSaveListener, which receives this activity, and back simply leaves the
 * screen.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obbeza.vidplayer.R;

import app.common.FileUtils;
import app.listeners.SecurityQuestionSaveListener;

/** Replaces the stored security question and its answer. */
public class ChangeQuestionActivity extends AppCompatActivity {
    public Context context;
    public EditText answerEditText;
    public MaterialSpinner questionSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_question);
        // context, answerEditText and questionSpinner are public and set before the save listener
        // is attached to the button.
        context = this;
        answerEditText = findViewById(R.id.changeQuestionAnswer);
        questionSpinner = findViewById(R.id.changeQuestionSpinner);
        // The questions come from app.common.FileUtils, a different class from the media-store
        // FileUtils with the same simple name.
        questionSpinner.setItems(FileUtils.getSecurityQuestions());
        findViewById(R.id.changeQuestionBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.changeQuestionSave).setOnClickListener(new SecurityQuestionSaveListener(this));
    }
}
