/*
 * Shapes audio output with seven equalizer bands, a virtualizer, bass boost and a reverb preset,
 * and keeps every value in the "equalizer" shared preferences. Each control's listener updates its
 * field and calls applyEqualizer. That method creates the effects again when the music service's
 * audio session changes, then writes and stores all values at once. showValues copies the fields
 * back onto the controls. The effects and session id are static, so every instance of this screen
 * shares them and they outlive it. Presets are listed from EqualizerPresetsTable and saved through
 * a name dialog handled by separate listeners.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import app.listeners.DialogDismissListener;
import app.listeners.EqualizerPresetPickerListener;
import app.listeners.SavePresetDialogListener;

/** Seven-band equalizer with virtualizer, bass boost, reverb and presets saved in EqualizerPresetsTable. */
public class EqualizerActivity extends AppCompatActivity {
    /**
     * Band centres in Hz, matched by index with COLUMNS and bandSeekBars. Equalizer.getBand takes
     * milliHertz, which is why applyEqualizer multiplies by 1000.
     */
    public static final int[] FREQUENCIES = {50, 130, 320, 800, 2000, 5000, 12500};
    /**
     * Preference keys for the band levels, in FREQUENCIES order, also written by applyEqualizer.
     */
    public static final String[] COLUMNS = {"eq_50_hz", "eq_130_hz", "eq_320_hz", "eq_800_hz", "eq_2000_hz", "eq_5000_hz", "eq_12500_hz"};
    /** The effects outlive the screen so the sound stays shaped after it closes. */
    public static Equalizer equalizerEffect;
    public static Virtualizer virtualizerEffect;
    public static BassBoost bassBoostEffect;
    public static PresetReverb reverbEffect;
    /**
     * -1 matches no audio session id, so the stored id can't equal the first session looked up.
     */
    public static int sessionId = -1;

    /** Band levels in dB plus 15 (0..30, 15 is flat). */
    public int band50Level, band130Level, band320Level, band800Level, band2000Level, band5000Level, band12500Level;
    /**
     * Raw control values, passed as they are to setStrength and setPreset and stored under their
     * own keys.
     */
    public short virtualizer, bassBoost, reverb;
    public SeekBar[] bandSeekBars = new SeekBar[7];
    public SeekBar virtualizerSeekBar, bassBoostSeekBar;
    public Spinner reverbSpinner;
    public Context context = this;
    public ApplicationClass dbProvider;
    public SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        dbProvider = (ApplicationClass) getApplicationContext();
        prefs = getSharedPreferences("equalizer", MODE_PRIVATE);
        // Missing keys default to 15, the flat level. Opening the screen only loads and shows
        // these values; effects change when a control is moved.
        for (int i = 0; i < 7; i++) setBandLevel(i, prefs.getInt(COLUMNS[i], 15));
        virtualizer = (short) prefs.getInt("eq_virtualizer", 0);
        bassBoost = (short) prefs.getInt("eq_bass_boost", 0);
        reverb = (short) prefs.getInt("eq_reverb", 0);

        LinearLayout bands = findViewById(R.id.eqBands);
        for (int i = 0; i < 7; i++) {
            TextView label = new TextView(this);
            // Labels below 1000 Hz stay in Hz; higher ones use float division, so 12500 shows
            // "12.5 kHz" and 2000 shows "2.0 kHz".
            label.setText(FREQUENCIES[i] < 1000 ? FREQUENCIES[i] + " Hz" : FREQUENCIES[i] / 1000f + " kHz");
            bands.addView(label);
            final int band = i;
            bandSeekBars[i] = new SeekBar(this);
            // The range 0..30 covers −15 to +15 dB in 1 dB steps around the flat 15.
            bandSeekBars[i].setMax(30);
            bandSeekBars[i].setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // showValues sets progress from code, which reports fromUser false, so filling
                    // the controls never calls applyEqualizer again.
                    if (!fromUser) return;
                    setBandLevel(band, progress);
                    applyEqualizer();
                }
            });
            bands.addView(bandSeekBars[i]);
        }
        virtualizerSeekBar = findViewById(R.id.eqVirtualizer);
        bassBoostSeekBar = findViewById(R.id.eqBassBoost);
        reverbSpinner = findViewById(R.id.eqReverb);
        // Runs before the virtualizer, bass and reverb listeners are attached, so loading stored
        // values doesn't count as a change.
        showValues();
        virtualizerSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) return;
                virtualizer = (short) progress;
                applyEqualizer();
            }
        });
        bassBoostSeekBar.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) return;
                bassBoost = (short) progress;
                applyEqualizer();
            }
        });
        reverbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports a selection even when it was set from code. An unchanged
                // index returns early, so no effects are rebuilt or stored.
                if (reverb == position) return;
                reverb = (short) position;
                applyEqualizer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.eqBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.eqPresets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPresets();
            }
        });
        findViewById(R.id.eqSavePreset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText name = new EditText(context);
                name.setHint(R.string.acta_preset_name);
                new AlertDialog.Builder(context).setTitle(R.string.acta_save_preset).setView(name)
                        .setPositiveButton(R.string.acta_save, new SavePresetDialogListener(EqualizerActivity.this, name))
                        .setNegativeButton(R.string.acta_cancel, new DialogDismissListener(EqualizerActivity.this)).show();
            }
        });
    }

    /** Lists the saved presets; picking one loads and applies it. */
    public void showPresets() {
        // rowid is aliased as _id because the dialog's cursor adapter needs an _id column.
        // preset_name supplies each row's label.
        Cursor cursor = dbProvider.getDatabaseHelper().getDatabase().rawQuery("SELECT rowid AS _id, * FROM EqualizerPresetsTable", null);
        new AlertDialog.Builder(this).setTitle(R.string.acta_presets)
                .setCursor(cursor, new EqualizerPresetPickerListener(this, cursor), "preset_name")
                .setNegativeButton(R.string.acta_cancel, new DialogDismissListener(this)).show();
    }

    /**
     * Index 6, and any index outside 0..5, falls to the default branch and sets the 12.5 kHz band.
     */
    public void setBandLevel(int band, int level) {
        switch (band) {
            case 0: band50Level = level; break;
            case 1: band130Level = level; break;
            case 2: band320Level = level; break;
            case 3: band800Level = level; break;
            case 4: band2000Level = level; break;
            case 5: band5000Level = level; break;
            default: band12500Level = level;
        }
    }

    public int[] bandLevels() {
        return new int[]{band50Level, band130Level, band320Level, band800Level, band2000Level, band5000Level, band12500Level};
    }

    /** Sets the effects on the music player's audio session (the output mix without one) and stores the values. */
    public synchronized void applyEqualizer() {
        // Without a bound service or a player, session 0 is used, which puts the effects on the
        // global output mix.
        MediaPlayer player = dbProvider.serviceBound && dbProvider.musicService != null ? dbProvider.musicService.mediaPlayer : null;
        int session = player != null ? player.getAudioSessionId() : 0;
        // Effects are created again only when none exist yet or the session changed. Otherwise the
        // existing ones just get new values below.
        if (equalizerEffect == null || session != sessionId) {
            // The old effects are released before new ones are made for the new session. All four
            // are created together, so they are non-null together.
            if (equalizerEffect != null) {
                equalizerEffect.release();
                virtualizerEffect.release();
                bassBoostEffect.release();
                reverbEffect.release();
            }
            sessionId = session;
            equalizerEffect = new Equalizer(0, session);
            virtualizerEffect = new Virtualizer(0, session);
            bassBoostEffect = new BassBoost(0, session);
            // The reverb is an auxiliary effect, so it is always created on session 0. The player
            // feeds it by effect id at full send level.
            reverbEffect = new PresetReverb(0, 0);
            equalizerEffect.setEnabled(true);
            virtualizerEffect.setEnabled(true);
            bassBoostEffect.setEnabled(true);
            reverbEffect.setEnabled(true);
            if (player != null) {
                player.attachAuxEffect(reverbEffect.getId());
                player.setAuxEffectSendLevel(1f);
            }
        }
        short[] range = equalizerEffect.getBandLevelRange();
        int[] levels = bandLevels();
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < 7; i++) {
            // Level minus 15 gives dB, times 100 gives millibels, clamped to the device range.
            // Level 27 gives 1200 mB; level 0 gives −1500, raised to range[0] if the device can't
            // cut that far.
            int millibel = Math.max(range[0], Math.min(range[1], (levels[i] - 15) * 100));
            equalizerEffect.setBandLevel(equalizerEffect.getBand(FREQUENCIES[i] * 1000), (short) millibel);
            // Every apply stores all seven levels, so the preferences always match the last values
            // applied.
            editor.putInt(COLUMNS[i], levels[i]);
        }
        virtualizerEffect.setStrength(virtualizer);
        bassBoostEffect.setStrength(bassBoost);
        reverbEffect.setPreset(reverb);
        // apply() writes the preferences asynchronously, so this call doesn't block on disk.
        editor.putInt("eq_virtualizer", virtualizer).putInt("eq_bass_boost", bassBoost).putInt("eq_reverb", reverb).apply();
    }

    /** Applies the current values off the UI thread when asked to, then shows them on the controls. */
    public class RefreshTask extends AsyncTask<Boolean, Void, Void> {
        @Override
        protected Void doInBackground(Boolean... apply) {
            // The effects are applied only when the first argument is true. With no argument, or
            // false, the task only refreshes the controls.
            if (apply.length > 0 && apply[0]) applyEqualizer();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground, so the controls are updated safely from
            // the current fields.
            showValues();
        }
    }

    /** Puts the current values on the controls. */
    public void showValues() {
        int[] levels = bandLevels();
        for (int i = 0; i < 7; i++) bandSeekBars[i].setProgress(levels[i]);
        virtualizerSeekBar.setProgress(virtualizer);
        bassBoostSeekBar.setProgress(bassBoost);
        reverbSpinner.setSelection(reverb);
    }

    /** Seek bar listener that only needs progress changes. */
    public abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }
}
