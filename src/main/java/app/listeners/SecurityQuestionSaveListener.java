/*
 * Handles the save button on the change-question screen. It refuses an empty answer; otherwise it
 * stores the chosen question text and the answer through PinLockStorage and closes the screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.ChangeQuestionActivity;

import app.common.FileUtils;
import app.player.core.utils.PinLockStorage;

public class SecurityQuestionSaveListener implements View.OnClickListener {
    public final ChangeQuestionActivity activity;

    public SecurityQuestionSaveListener(ChangeQuestionActivity changeQuestionActivity) {
        this.activity = changeQuestionActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Only an exactly empty answer is refused; an answer of only spaces is accepted and stored
        // as typed.
        if (this.activity.answerEditText.getText().toString().equals("")) {
            Toast.makeText(this.activity.context, "Please write your answer", Toast.LENGTH_SHORT).show();
            return;
        }

        // The success toast appears before the two values are written.
        Toast.makeText(this.activity.context, "Security question changed successfully", Toast.LENGTH_SHORT).show();
        // The stored question is the entry of FileUtils.getSecurityQuestions() at the spinner's
        // selected index.
        PinLockStorage.saveValue(this.activity.context, "SecurityQue", (String) FileUtils.getSecurityQuestions().get(this.activity.questionSpinner.getSelectedIndex()));
        PinLockStorage.saveValue(this.activity.context, "SecurityAns", this.activity.answerEditText.getText().toString());
        this.activity.finish();
    }
}
