package app.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.Activity.SetLockSuperPinActivity;

import app.common.FileUtils;
import app.player.core.utils.PinLockStorage;

/**
 * Saves the first security question and answer, then moves on to PrivateActivity.
 */
public class SuperPinSaveListener implements View.OnClickListener {
    public final SetLockSuperPinActivity activity;

    public SuperPinSaveListener(SetLockSuperPinActivity setLockSuperPinActivity) {
        this.activity = setLockSuperPinActivity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // The check is not trimmed, so an answer made only of spaces passes.
        if (this.activity.answerEditText.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, "Please write your answer", Toast.LENGTH_SHORT).show();
            return;
        }

        SetLockSuperPinActivity setLockSuperPinActivity = this.activity;
        // Stores OneTime as "1" together with the question text and the answer below.
        PinLockStorage.saveValue(setLockSuperPinActivity.context, "OneTime", "1");
        SetLockSuperPinActivity setLockSuperPinActivity2 = this.activity;
        // The spinner index must lie within getSecurityQuestions().
        PinLockStorage.saveValue(setLockSuperPinActivity2.context, "SecurityQue", (String) FileUtils.getSecurityQuestions().get(setLockSuperPinActivity2.questionSpinner.getSelectedIndex()));
        SetLockSuperPinActivity setLockSuperPinActivity3 = this.activity;
        PinLockStorage.saveValue(setLockSuperPinActivity3.context, "SecurityAns", setLockSuperPinActivity3.answerEditText.getText().toString());
        this.activity.startActivity(new Intent(new Intent(this.activity.context, PrivateActivity.class)));
        // Finishing means pressing back from PrivateActivity does not return to this setup screen.
        this.activity.finish();
    }
}
