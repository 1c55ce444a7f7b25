/*
 * Robolectric tests that drive the PIN vault screens from the app's launcher: setting a PIN with a
 * security question, the lock screen's PIN check and recovery, the vault list with its own keypad,
 * search, image viewer, delete and move-out, and changing the PIN or question. Each test reaches
 * its screen through open(), which clicks through home and settings and follows each started
 * activity. store() seeds the stored values, and PinLockStorage reads them back for the
 * assertions. VideoItemActivity.PRIVATE_FOLDER is a static path that stays between tests, so
 * store(String...) empties it first. Background work is awaited by idling the main looper, or by
 * polling in waitForEnd() for action-mode jobs.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.PinLock.PinView;
import com.obbeza.vidplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.player.core.utils.AppPaths;
import app.player.core.utils.PinLockStorage;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * The question store() saves, and the text the spinner's index 2 is expected to yield in the
     * set-up test.
     */
    static final String QUESTION = "What city were you born in?";
    /**
     * One application context for all storage reads and writes, so values seeded here are what the
     * activities under test read.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** From the app's start: home, its settings button, then the settings entry given. */
    static Activity open(int entry) {
        // Each step hands over the activity started by the step before, so an entry that starts
        // nothing fails on a null intent rather than reaching a wrong screen.
        Activity home = Launcher.start(true);
        home.findViewById(R.id.btn_setting).performClick();
        Activity settings = Launcher.follow(shadowOf(home).getNextStartedActivity());
        settings.findViewById(entry).performClick();
        return Launcher.follow(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * Writes the four keys as a finished set-up: PIN 1234, QUESTION answered "Rome", and OneTime
     * "1", which the set-up test expects to be written on save.
     */
    void store() {
        PinLockStorage.saveValue(app, "PinLock", "1234");
        PinLockStorage.saveValue(app, "SecurityQue", QUESTION);
        PinLockStorage.saveValue(app, "SecurityAns", "Rome");
        PinLockStorage.saveValue(app, "OneTime", "1");
    }

    /**
     * Clicks pad keys by digit value, because PinView.KEY_IDS is indexed so that entry d is the
     * key for digit d.
     */
    static void keys(Activity a, int... digits) {
        for (int d : digits) a.findViewById(PinView.KEY_IDS[d]).performClick();
    }

    /**
     * Reads and consumes the next started intent, so a second call sees the activity started after
     * that one, or fails on null if none was.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs every task already due on the main looper without advancing the clock, so posted UI
     * updates land before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setUpStoresPinQuestionAndAnswerThenOpensTheVault() {
        SetLockSuperPinActivity a = (SetLockSuperPinActivity) open(R.id.btnVault);
        // Four digits complete the new PIN, and the test expects the toast at once, before any
        // save.
        keys(a, 4, 7, 1, 9);
        assertEquals("PIN set", ShadowToast.getTextOfLatestToast());
        a.questionSpinner.setSelectedIndex(2);
        a.answerEditText.setText("Rome");
        a.findViewById(R.id.tvSave).performClick();
        assertEquals("4719", PinLockStorage.getString(a, "PinLock"));
        assertEquals("1", PinLockStorage.getString(a, "OneTime"));
        assertEquals(QUESTION, PinLockStorage.getString(a, "SecurityQue"));
        assertEquals("Rome", PinLockStorage.getString(a, "SecurityAns"));
        // A successful save is expected to go straight into the vault and finish the set-up
        // screen.
        assertEquals(PrivateActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lockScreenKeysCheckThePinAndRecoverItByTheAnswer() {
        store();
        SuperPinLockScreenActivity a = (SuperPinLockScreenActivity) open(R.id.btnPinLock);
        // Two wrong PINs (0000, 1235) keep the recovery link hidden, and the third wrong one
        // (9999) shows it. So the link is expected from the third failed attempt on.
        keys(a, 0, 0, 0, 0, 1, 2, 3, 5);
        assertEquals(View.GONE, a.forgotPassText.getVisibility());
        keys(a, 9, 9, 9, 9);
        assertEquals(View.VISIBLE, a.forgotPassText.getVisibility());
        a.forgotPassText.performClick();
        assertEquals(View.VISIBLE, a.forgotPassLayout.getVisibility());
        assertEquals(View.GONE, a.lockLayout.getVisibility());
        // Opening recovery must enable and focus the answer field so it can take text at once.
        assertTrue(a.passwordInput.isEnabled() && a.passwordInput.isFocused());
        assertEquals(QUESTION, a.questionText.getText().toString());
        a.passwordInput.setText("Rome");
        a.doneLayout.performClick();
        // The right answer is expected to reveal the stored PIN 1234 in this exact wording.
        assertEquals("Your password is :- 1234", a.passwordText.getText().toString());
        a.backButton.performClick();
        assertEquals(View.GONE, a.forgotPassLayout.getVisibility());
        assertEquals(View.VISIBLE, a.lockLayout.getVisibility());
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Going back must hide the soft keyboard and disable and unfocus the answer field, so the
        // key presses after it go to the PIN pad.
        assertFalse(shadowOf(imm).isSoftInputVisible() || a.passwordInput.isEnabled() || a.passwordInput.isFocused());
        keys(a, 1, 2, 3, 4);
        // The correct PIN opens settings and finishes the lock screen.
        assertEquals(SettingActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    /** Stored PIN and question, and the vault folder holding just the given files (its path outlives a test). */
    void store(String... names) throws Exception {
        store();
        // listFiles() returns null when the folder does not exist yet, which the loop guard
        // covers. Only the folder's direct entries are deleted.
        File[] old = VideoItemActivity.PRIVATE_FOLDER.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        VideoItemActivity.PRIVATE_FOLDER.mkdirs();
        // Creates empty files, so the vault lists them only by name and extension.
        for (String n : names) new File(VideoItemActivity.PRIVATE_FOLDER, n).createNewFile();
    }

    /** The vault opened from settings holding the given files, unlocked with its PIN. */
    PrivateActivity vault(String... names) throws Exception {
        store(names);
        PrivateActivity a = (PrivateActivity) open(R.id.btnVault);
        // The vault starts locked, so the unlock button must be pressed before the keypad accepts
        // the PIN.
        a.unlockButton.performClick();
        pad(a, "1234");
        // Lets the file list load on the main looper before the caller asserts on it.
        idle();
        return a;
    }

    static void pad(PrivateActivity a, String keys) {
        ViewGroup pad = a.findViewById(R.id.privateKeypad);
        for (char c : keys.toCharArray()) {
            // A character's index in this layout gives row i / 3 and column i % 3 on the keypad.
            // For example, '0' is index 10, which is row 3, column 1, and 'A' is index 9, which is
            // row 3, column 0. A character not in the string gives -1 and fails in getChildAt.
            int i = "123456789A0<".indexOf(c);
            ((ViewGroup) pad.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        }
    }

    @Test
    public void vaultStartsLockedShowsThePinByTheAnswerAndListsItsFilesAfterThePin() throws Exception {
        store("a.mp4", "cb.jpg");
        PrivateActivity a = (PrivateActivity) open(R.id.btnVault);
        assertEquals(View.VISIBLE, a.lockedLayout.getVisibility());
        a.unlockButton.performClick();
        // Unlocking is expected to show the PIN pad and the question at the same time.
        assertEquals(View.VISIBLE, a.pinLayout.getVisibility());
        assertEquals(View.VISIBLE, a.answerLayout.getVisibility());
        assertEquals(QUESTION, ((TextView) a.findViewById(R.id.privateQuestion)).getText().toString());
        // The row 3, column 0 key is pressed before the answer is typed and submitted.
        pad(a, "A");
        a.pinEditText.setText("Rome");
        a.submitButton.performClick();
        assertEquals("Your password is :- 1234", a.passwordText.getText().toString());
        pad(a, "1235");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // A wrong PIN must leave the file list hidden.
        assertEquals(View.GONE, a.listView.getVisibility());
        pad(a, "1234");
        assertEquals(View.VISIBLE, a.listView.getVisibility());
        // One row for each of the two files seeded by store("a.mp4", "cb.jpg").
        assertEquals(2, a.adapter.getCount());
        a.searchButton.performClick();
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
        a.searchEditText.setText("B");
        // Search is expected to filter without regard to case: "B" keeps only cb.jpg, whose name
        // contains "b".
        assertEquals(1, a.adapter.getCount());
        assertTrue(a.contentList.get(0).path.endsWith("/cb.jpg"));
    }

    @Test
    public void tappingAnImageOpensTheViewerAtItWithItsCounter() throws Exception {
        PrivateActivity a = vault("a.jpg", "b.jpg", "c.jpg");
        // Position 1 is the second of three images, so the counter, which counts from 1, is
        // expected to read "2 OF 3".
        a.listView.performItemClick(a.listView.getChildAt(1), 1, 1);
        superShowPrivateImageActivity v = (superShowPrivateImageActivity) Launcher.follow(shadowOf(a).getNextStartedActivity());
        assertEquals("2 OF 3", v.counterText.getText().toString());
        ((ViewPager) v.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3 OF 3", v.counterText.getText().toString());
        // The counter counts from 1 but currentPosition counts from 0, so page 2 shows "3 OF 3"
        // and keeps 2.
        assertEquals(2, v.currentPosition);
    }

    @Test
    public void selectionDeletesAfterTheSheetAndMovesFilesOutOfTheVault() throws Exception {
        PrivateActivity a = vault("a.mp4", "b.mp4", "c.mp4");
        longPress(a, 0);
        a.actionMode.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirmation sheet counts only the one item the long press selected.
        assertEquals("Are you sure to delete 1 files?", ((TextView) sheet.findViewById(R.id.txtWarning)).getText().toString());
        sheet.findViewById(R.id.txtDialogConfirm).performClick();
        waitForEnd(a);
        assertEquals("[b.mp4, c.mp4]", Arrays.toString(VideoItemActivity.PRIVATE_FOLDER.list()));
        longPress(a, 0);
        // Select-all on the two remaining files sets the title count to 2.
        a.actionMode.getMenu().performIdentifierAction(R.id.menu_select, 0);
        assertEquals("2 Selected", a.actionMode.getTitle().toString());
        a.actionMode.getMenu().performIdentifierAction(R.id.menu_public, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitForEnd(a);
        assertEquals(0, VideoItemActivity.PRIVATE_FOLDER.list().length);
        // Moving out of the vault puts each file in AppPaths.baseDir under the same name and
        // leaves the vault empty.
        assertTrue(new File(AppPaths.baseDir, "b.mp4").isFile() && new File(AppPaths.baseDir, "c.mp4").isFile());
        assertEquals(0, a.adapter.getCount());
    }

    /** A finger held on a cell, as the host delivers it. */
    static void longPress(PrivateActivity a, int position) {
        // getChildAt() counts visible children, which matches the list position here only because
        // all rows fit on screen.
        View c = a.listView.getChildAt(position);
        // The +5 offset puts the touch inside the cell rather than on its edge. The up event's
        // time of 2000 ms matches the 2 s hold.
        a.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c.getLeft() + 5, c.getTop() + 5, 0));
        // Moving the looper clock 2 seconds forward lets the list's long-press timeout fire while
        // the finger is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.listView.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, c.getLeft() + 5, c.getTop() + 5, 0));
        idle();
    }

    static void waitForEnd(PrivateActivity a) throws InterruptedException {
        // Polls for at most 500 × 10 ms, about 5 s, for the background job to end the action mode.
        // Each pass idles the main looper so the job's posted result can run.
        for (int i = 0; i < 500 && a.actionMode != null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNull(a.actionMode);
    }

    @Test
    public void changePinAndQuestion() {
        store();
        ChangePassActivity p = (ChangePassActivity) open(R.id.btnChangePass);
        p.oldPinEditText.setText("1234");
        p.newPinEditText.setText("5678");
        p.confirmPinEditText.setText("5678");
        // A matching old PIN and a confirmed new one are expected to replace PinLock and close the
        // screen.
        p.findViewById(R.id.changePassSave).performClick();
        assertEquals("5678", PinLockStorage.getString(app, "PinLock"));
        assertTrue(p.isFinishing());
        ChangeQuestionActivity q = (ChangeQuestionActivity) open(R.id.btnChangeQuestion);
        // Spinner index 4 is expected to save the school question checked two lines below.
        q.questionSpinner.setSelectedIndex(4);
        q.answerEditText.setText("Oak");
        q.findViewById(R.id.changeQuestionSave).performClick();
        assertEquals("What was the name of your first school?", PinLockStorage.getString(app, "SecurityQue"));
        assertEquals("Oak", PinLockStorage.getString(app, "SecurityAns"));
        assertTrue(q.isFinishing());
    }

    @Test
    public void emptyAnswersAndAWrongCurrentPinStoreNothingAndSetUpBackKeysLeave() {
        SetLockSuperPinActivity s = (SetLockSuperPinActivity) open(R.id.btnVault);
        // Saving with an empty answer must write neither OneTime nor the question and keep the
        // screen open.
        s.findViewById(R.id.tvSave).performClick();
        assertEquals("Please write your answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", PinLockStorage.getString(app, "OneTime") + PinLockStorage.getString(app, "SecurityQue"));
        assertFalse(s.isFinishing());
        s.findViewById(R.id.ivBack).performClick();
        assertTrue(s.isFinishing());
        // Relaunches set-up from its own intent so that the cancel button can be checked on a
        // fresh instance.
        s = (SetLockSuperPinActivity) Launcher.follow(s.getIntent());
        s.findViewById(R.id.tvCancel).performClick();
        assertTrue(s.isFinishing());
        store();
        ChangeQuestionActivity q = (ChangeQuestionActivity) open(R.id.btnChangeQuestion);
        q.findViewById(R.id.changeQuestionSave).performClick();
        assertEquals("Please write your answer", ShadowToast.getTextOfLatestToast());
        // An empty answer must leave both the stored question and the stored answer as store() set
        // them.
        assertEquals(QUESTION + "Rome", PinLockStorage.getString(app, "SecurityQue") + PinLockStorage.getString(app, "SecurityAns"));
        ChangePassActivity p = (ChangePassActivity) open(R.id.btnChangePass);
        p.oldPinEditText.setText("4321");
        p.newPinEditText.setText("5678");
        p.confirmPinEditText.setText("5678");
        p.findViewById(R.id.changePassSave).performClick();
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        // A wrong current PIN is rejected with a toast and leaves PIN 1234 in place.
        assertEquals("1234", PinLockStorage.getString(app, "PinLock"));
    }
}
