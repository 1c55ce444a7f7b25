/*
 * Runs a PIN-locked vault screen. The keypad built in buildKeypad feeds onKey, which calls
 * checkPin once four characters are typed. A matching PIN, or the first PIN ever entered, hides
 * the lock layouts, shows the grid and calls load. load fills contentList from
 * VideoItemActivity.PRIVATE_FOLDER, filtered by the search text, and the grid's adapter reads that
 * list live. Items picked in the grid reach CheckedFilesTask subclasses, which collect the files
 * on the UI thread, move or delete them in the background, then close the selection and reload.
 */
package com.obbeza.vidplayer.Activity;

import app.ui.list.ThumbnailAdapter;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.listeners.PrivateImageItemClickListener;
import app.listeners.PrivateMultiChoiceListener;
import app.listeners.PrivatePinClickListener;
import app.listeners.PrivateUnlockClickListener;
import app.listeners.ShowSearchClickListener;
import app.models.MediaItem;
import app.player.core.utils.AppPaths;
import app.player.core.utils.FileUtils;
import app.player.core.utils.PinLockStorage;

/** The PIN vault: after the PIN (the first one typed becomes it) it lists VideoItemActivity.PRIVATE_FOLDER, whose files can be deleted or made public again. */
public class PrivateActivity extends AppCompatActivity {
    /** The vault's files on screen; the image viewer pages over this same list. */
    public ArrayList<MediaItem> contentList = AppPaths.privateImages;
    /**
     * Finished after each batch task when non-null, which closes the contextual selection bar.
     */
    public ActionMode actionMode;
    public boolean selectionMode;
    public GridView listView;
    public PrivateAdapter adapter;
    public PrivateContentHolder holder;
    /**
     * lockedLayout, pinLayout and answerLayout are hidden together once a PIN is accepted;
     * titleLayout and searchLayout swap when search opens and closes.
     */
    public View submitButton, unlockButton, lockedLayout, pinLayout, answerLayout, searchLayout, titleLayout, searchButton;
    public EditText pinEditText, searchEditText;
    public TextView passwordText;
    public InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        // Used to open the keyboard for the ABC key and to close it when search is dismissed.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleLayout = findViewById(R.id.privateTitleLayout);
        searchLayout = findViewById(R.id.privateSearchLayout);
        searchButton = findViewById(R.id.privateSearchButton);
        searchEditText = findViewById(R.id.privateSearchText);
        lockedLayout = findViewById(R.id.privateLockedLayout);
        unlockButton = findViewById(R.id.privateUnlock);
        pinLayout = findViewById(R.id.privatePinLayout);
        pinEditText = findViewById(R.id.privatePinText);
        answerLayout = findViewById(R.id.privateAnswerLayout);
        passwordText = findViewById(R.id.privatePasswordText);
        submitButton = findViewById(R.id.privateSubmit);
        listView = findViewById(R.id.privateGrid);
        ((TextView) findViewById(R.id.privateQuestion)).setText(PinLockStorage.getString(this, "SecurityQue"));

        // The holder and adapter keep a back-reference to this activity rather than copies of its
        // lists, so they always see the current contentList.
        holder = new PrivateContentHolder(this);
        adapter = new PrivateAdapter(this);
        listView.setAdapter(adapter);
        // Modal multiple choice lets a long press start an action mode, which is handled by
        // PrivateMultiChoiceListener.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new PrivateMultiChoiceListener(holder));
        listView.setOnItemClickListener(new PrivateImageItemClickListener(holder));
        unlockButton.setOnClickListener(new PrivateUnlockClickListener(this));
        submitButton.setOnClickListener(new PrivatePinClickListener(this));
        searchButton.setOnClickListener(new ShowSearchClickListener(this));
        findViewById(R.id.privateBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.privateSearchClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so load runs with an empty query and
                // lists every vault file again before the bar hides.
                searchEditText.setText("");
                searchLayout.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads on every edit; load reads the query from searchEditText itself, so no
                // text is passed.
                load();
            }
        });
        // Built last because each key calls onKey, which needs pinEditText to be found already.
        buildKeypad((LinearLayout) findViewById(R.id.privateKeypad));
    }

    /** Digit keys type the PIN into pinEditText; ABC opens the keyboard there to type the security answer. */
    public void buildKeypad(LinearLayout keypad) {
        // Twelve keys fill four rows of three in index order: 1-2-3, 4-5-6, 7-8-9, ABC-0-<.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "ABC", "0", "<"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Rows start at indices 0, 3, 6 and 9, so row is always set before the first button is
            // added to it.
            if (i % 3 == 0) {
                row = new LinearLayout(this);
                keypad.addView(row);
            }
            // A final copy is needed because the anonymous click listener captures it.
            final String key = keys[i];
            TextView button = new TextView(this);
            button.setText(key);
            button.setTextSize(24);
            button.setPadding(40, 20, 40, 20);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            row.addView(button);
        }
    }

    /**
     * Handles one key. ABC enables pinEditText for the soft keyboard, < drops the last character,
     * and any other key is appended as a digit.
     */
    public void onKey(String key) {
        String text = pinEditText.getText().toString();
        if (key.equals("ABC")) {
            pinEditText.setEnabled(true);
            pinEditText.setFocusableInTouchMode(true);
            pinEditText.requestFocus();
            inputMethodManager.showSoftInput(pinEditText, 0);
        } else if (key.equals("<")) {
            // On an empty field, backspace does nothing.
            if (text.length() > 0) pinEditText.setText(text.substring(0, text.length() - 1));
        } else {
            pinEditText.setText(text + key);
            // The length is taken before appending. With "123" typed, pressing 4 gives 3 + 1 == 4,
            // so checkPin gets "1234".
            if (text.length() + 1 == 4) checkPin(text + key);
        }
    }

    /** Opens the vault on the stored PIN; with none stored yet, this PIN becomes it. */
    public void checkPin(String pin) {
        String stored = PinLockStorage.getString(this, "PinLock");
        // The field is cleared before the comparison, so every attempt, right or wrong, starts
        // over from an empty field.
        pinEditText.setText("");
        if (stored.isEmpty()) {
            // On first use the typed PIN is saved, and the code falls through to the unlock steps,
            // so the vault opens at once.
            PinLockStorage.saveValue(this, "PinLock", pin);
            Toast.makeText(this, R.string.acta_pin_set, Toast.LENGTH_SHORT).show();
        } else if (!stored.equals(pin)) {
            Toast.makeText(this, R.string.acta_wrong_pin, Toast.LENGTH_SHORT).show();
            // A wrong PIN returns before any layout changes, so the vault stays hidden.
            return;
        }
        lockedLayout.setVisibility(View.GONE);
        pinLayout.setVisibility(View.GONE);
        answerLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // Loads only after the grid is visible; the grid stays empty until this runs.
        load();
    }

    /** Lists the vault's files whose names contain the search text. */
    public void load() {
        // contentList is AppPaths.privateImages itself, so clearing it also empties what the image
        // viewer pages over until the loop refills it.
        contentList.clear();
        File[] files = VideoItemActivity.PRIVATE_FOLDER.listFiles();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty.
        if (files != null) {
            // File's natural order compares pathnames, so the grid is sorted by file name within
            // this single folder.
            Arrays.sort(files);
            // Both the query and the names are lower-cased, so matching ignores case. An empty
            // query is contained in every name, so all files show; folders are skipped by isFile.
            String query = searchEditText.getText().toString().toLowerCase();
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().contains(query)) contentList.add(new MediaItem(file.getPath(), false));
            }
        }
        // Needed because the adapter reads contentList directly and does not see the change on its
        // own.
        adapter.notifyDataSetChanged();
    }

    /** Ties the grid's listeners to this screen. */
    public static class PrivateContentHolder {
        public final PrivateActivity activity;

        public PrivateContentHolder(PrivateActivity activity) {
            this.activity = activity;
        }
    }

    /** Thumbnails of contentList. */
    public static class PrivateAdapter extends ThumbnailAdapter {
        public final PrivateActivity activity;
        /**
         * isChecked treats positions beyond this array's length as unchecked. checkedPositions
         * maps grid positions, and CheckedFilesTask reads its keys.
         */
        public boolean[] checked = new boolean[0];
        public SparseBooleanArray checkedPositions = new SparseBooleanArray();

        public PrivateAdapter(PrivateActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.contentList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.contentList.get(position);
        }

        @Override
        protected String path(int position) {
            return activity.contentList.get(position).path;
        }

        @Override
        protected boolean isChecked(int position) {
            // Bounds check: with checked of length 2, position 5 returns false instead of
            // throwing.
            return position < checked.length && checked[position];
        }
    }

    /** Applies an action to each checked file off the UI thread, then ends the selection and reloads. */
    public abstract class CheckedFilesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Filled on the UI thread in onPreExecute, so the background step never reads contentList,
         * which load clears and refills.
         */
        public final ArrayList<File> files = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            for (int i = 0; i < adapter.checkedPositions.size(); i++) {
                // Each key of checkedPositions is a grid position; it is resolved to the path held
                // at that index of contentList.
                files.add(new File(contentList.get(adapter.checkedPositions.keyAt(i)).path));
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // apply runs once per collected file, in order, off the UI thread.
            for (File file : files) apply(file);
            return null;
        }

        abstract void apply(File file);

        @Override
        protected void onPostExecute(Void result) {
            // Back on the UI thread, the selection bar is ended if open, then the list is reloaded
            // so moved or deleted files drop out of the grid.
            if (actionMode != null) actionMode.finish();
            load();
        }
    }

    /** Moves the checked files back out to the app's public folder. */
    public class UnprivateTask extends CheckedFilesTask {
        /**
         * The argument is not stored.
         */
        public UnprivateTask(Object unused) {
        }

        @Override
        void apply(File file) {
            // Keeps the file name and places it directly in AppPaths.baseDir. For example,
            // baseDir/.private/a.mp4 becomes baseDir/a.mp4.
            File target = new File(AppPaths.baseDir, file.getName());
            target.getParentFile().mkdirs();
            // Only a successful rename is followed by a media scan. A file that fails to move
            // stays in the vault and shows again after the reload.
            if (file.renameTo(target)) FileUtils.scanFile(PrivateActivity.this, target);
        }
    }

    /** Deletes the checked files. */
    public class DeleteFilesTask extends CheckedFilesTask {
        public DeleteFilesTask(Object unused) {
        }

        @Override
        void apply(File file) {
            // The result is not checked; a file that is not deleted reappears when onPostExecute
            // reloads.
            file.delete();
        }
    }
}
