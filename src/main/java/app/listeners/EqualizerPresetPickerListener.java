/*
 * Applies an equalizer preset picked from a dialog list. The chosen row of the cursor is read into
 * the activity's band, virtualizer, bass boost and reverb fields. The effect is then applied off
 * the main thread, and a refresh task runs afterwards. The cursor rows must be in the same order
 * as the dialog items, because the clicked index is used as the row position.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;

import com.obbeza.vidplayer.Activity.EqualizerActivity;

public class EqualizerPresetPickerListener implements DialogInterface.OnClickListener{

    public final EqualizerActivity activity;
    public final Cursor cursor;

    /**
     * Instantiates a new Equalizer preset picker listener.
     *
     * @param activity the activity
     * @param cursor   the cursor
     */
    public EqualizerPresetPickerListener(EqualizerActivity activity,Cursor cursor){
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked item index is also the cursor row, so item 2 reads the third preset row.
        this.cursor.moveToPosition(which);
        dialog.dismiss();

        EqualizerActivity activity = this.activity;
        Cursor cursor = this.cursor;
        // The seven band levels are read as ints by column name, and the three effect strengths
        // below are read as shorts.
        activity.band50Level = cursor.getInt(cursor.getColumnIndex("eq_50_hz"));
        activity.band130Level = cursor.getInt(cursor.getColumnIndex("eq_130_hz"));
        activity.band320Level = cursor.getInt(cursor.getColumnIndex("eq_320_hz"));
        activity.band800Level = cursor.getInt(cursor.getColumnIndex("eq_800_hz"));
        activity.band2000Level = cursor.getInt(cursor.getColumnIndex("eq_2000_hz"));
        activity.band5000Level = cursor.getInt(cursor.getColumnIndex("eq_5000_hz"));
        activity.band12500Level = cursor.getInt(cursor.getColumnIndex("eq_12500_hz"));
        activity.virtualizer = cursor.getShort(cursor.getColumnIndex("eq_virtualizer"));
        activity.bassBoost = cursor.getShort(cursor.getColumnIndex("eq_bass_boost"));
        activity.reverb = cursor.getShort(cursor.getColumnIndex("eq_reverb"));

        // applyEqualizer runs on a background thread, and RefreshTask starts only in
        // onPostExecute, on the main thread, once the levels have been applied.
        new AsyncTask(){

            @Override
            public Object doInBackground(Object... objects) {
                activity.applyEqualizer();
                return null;
            }

            @Override
            public void onPostExecute(Object o) {
                super.onPostExecute(o);
                activity.new RefreshTask().execute(new Boolean[0]);
            }
        }.execute();

        // The cursor is closed after one pick, so this listener serves a single selection per
        // cursor.
        if (this.cursor != null) {
            this.cursor.close();
        }
    }
}
