/*
 * Handles the save button of the super-PIN setup screen. It refuses an empty answer; otherwise it
 * stores OneTime as "1", the chosen question and the answer through PinLockStorage, then opens
 * PrivateActivity and finishes this screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.PrivateActivity;
import com.obbeza.vidplayer.Activity.SetLockSuperPinActivity;

import app.common.FileUtils;
import app.player.core.utils.PinLockStorage;

public class SuperPinSaveListener implements View.OnClickListener {
    public final SetLockSuperPinActivity activity;

    public SuperPinSaveListener(SetLockSuperPinActivity setLockSuperPinActivity) {
        this.activity = setLockSuperPinActivity;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Only an exactly empty answer is refused, and in that case nothing is saved or opened.
        if (this.activity.answerEditText.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, "Please write your answer", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike SecurityQuestionSaveListener, this also writes OneTime and shows no success
        // toast. All three writes finish before the next screen starts.
        PinLockStorage.saveValue(this.activity.context, "OneTime", "1");
        // The stored question is the entry of FileUtils.getSecurityQuestions() at the spinner's
        // selected index.
        PinLockStorage.saveValue(this.activity.context, "SecurityQue", (String) FileUtils.getSecurityQuestions().get(this.activity.questionSpinner.getSelectedIndex()));
        PinLockStorage.saveValue(this.activity.context, "SecurityAns", this.activity.answerEditText.getText().toString());
        // The Intent is built from the activity's context field but started from the activity
        // itself.
        this.activity.startActivity(new Intent(this.activity.context, PrivateActivity.class));
        this.activity.finish();
    }
}
