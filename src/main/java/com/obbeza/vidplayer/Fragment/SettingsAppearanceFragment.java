/*
 * Builds the appearance settings screen in code with two entries. One is a list preference stored
 * under the "screen" key. The other is a plain entry whose click listener handles arranging the
 * tabs. The chosen list index is kept in the static selectedIndex, so other code can read it
 * without looking at the preference. It is set in onCreate and set again after each change. Once
 * the tabs have been rearranged, onTabsChanged offers to restart now or later.
 */
package com.obbeza.vidplayer.Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.obbeza.vidplayer.R;

import app.library.AppearancePreferenceChangeListener;
import app.library.ArrangeTabsClickListener;
import app.library.DialogDismissListener;
import app.library.RestartAppClickListener;

/** Appearance settings: the video screen orientation ("screen") and the order of the music tabs. */
public class SettingsAppearanceFragment extends PreferenceFragment {
    /** Index of the chosen "screen" entry. */
    public static int selectedIndex;
    /**
     * Kept as a field so refreshAppearance can read its value after a change.
     */
    public ListPreference screenPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is made in code rather than inflated from XML, so every preference is added
        // by hand.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        screenPreference = new ListPreference(getActivity());
        screenPreference.setKey("screen");
        screenPreference.setTitle(R.string.acta_video_orientation);
        // With "%s" as the summary, a ListPreference shows the label of the chosen entry.
        screenPreference.setSummary("%s");
        screenPreference.setEntries(R.array.acta_screen_entries);
        screenPreference.setEntryValues(R.array.acta_screen_values);
        // Used as the value when nothing is stored yet under "screen".
        screenPreference.setDefaultValue("landscape");
        screenPreference.setOnPreferenceChangeListener(new AppearancePreferenceChangeListener(this));
        screen.addPreference(screenPreference);
        Preference tabs = new Preference(getActivity());
        tabs.setTitle(R.string.arrage_tabs);
        tabs.setOnPreferenceClickListener(new ArrangeTabsClickListener(this));
        screen.addPreference(tabs);
        setPreferenceScreen(screen);
        // findIndexOfValue gives -1 when the value is null or not one of the entry values.
        selectedIndex = screenPreference.findIndexOfValue(screenPreference.getValue());
    }

    /** The change listener runs before the value is stored, so the index is read once it is. */
    public void refreshAppearance() {
        // The Handler posts to this thread's message queue, so the read runs after the change
        // listener has returned and the new value has been saved.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectedIndex = screenPreference.findIndexOfValue(screenPreference.getValue());
            }
        });
    }

    /** The tabs are built at start, so a new order asks to restart the app. */
    public void onTabsChanged() {
        // "Later" only closes the dialog, so the new order takes effect at the next start.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.acta_restart_for_tabs)
                .setPositiveButton(R.string.acta_restart, new RestartAppClickListener(this))
                .setNegativeButton(R.string.acta_later, DialogDismissListener.instance).show();
    }
}
