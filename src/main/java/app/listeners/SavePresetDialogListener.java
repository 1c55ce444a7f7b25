/*
 * Handles the positive button of the equalizer's save-preset dialog. It reads the typed name, the
 * seven band levels held on the activity, the virtualizer and bass boost seek bar positions and
 * the reverb spinner index. It writes them as one new row of EqualizerPresetsTable, then shows a
 * confirmation toast and closes the dialog.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.EqualizerActivity;
import com.obbeza.vidplayer.R;

import app.resources.database.DatabaseHelper;

import java.util.Objects;

public class SavePresetDialogListener implements DialogInterface.OnClickListener {
    public final EqualizerActivity activity;
    public final EditText input;

    public SavePresetDialogListener(EqualizerActivity equalizerActivity, EditText editText) {
        this.activity = equalizerActivity;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is neither trimmed nor checked, so an empty field is stored as an empty
        // preset_name and a repeated name makes another row.
        String value = input.getText().toString();

        DatabaseHelper instance = this.activity.dbProvider.getDatabaseHelper();
        // The casts to short keep only the low 16 bits, so only values from -32768 to 32767 pass
        // through unchanged.
        short progress = (short) this.activity.virtualizerSeekBar.getProgress();
        short progress2 = (short) this.activity.bassBoostSeekBar.getProgress();
        short selectedItemPosition = (short) this.activity.reverbSpinner.getSelectedItemPosition();
        // The helper is checked after the widgets are read, so a null helper throws before any
        // ContentValues is built.
        Objects.requireNonNull(instance);
        ContentValues contentValues = new ContentValues();
        contentValues.put("preset_name", value);
        contentValues.put("eq_50_hz", this.activity.band50Level);
        contentValues.put("eq_130_hz", this.activity.band130Level);
        contentValues.put("eq_320_hz", this.activity.band320Level);
        contentValues.put("eq_800_hz", this.activity.band800Level);
        contentValues.put("eq_2000_hz", this.activity.band2000Level);
        contentValues.put("eq_5000_hz", this.activity.band5000Level);
        contentValues.put("eq_12500_hz", this.activity.band12500Level);
        contentValues.put("eq_virtualizer", progress);
        contentValues.put("eq_bass_boost", progress2);
        contentValues.put("eq_reverb", selectedItemPosition);
        SQLiteDatabase database = instance.getDatabase();

        // The row id returned by insert is not read, so the toast and dismiss below run whatever
        // insert returns.
        database.insert("EqualizerPresetsTable", null, contentValues);
        Toast.makeText(this.activity.context, R.string.preset_saved, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
