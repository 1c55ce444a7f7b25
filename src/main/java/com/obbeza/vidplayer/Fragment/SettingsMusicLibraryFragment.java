/*
 * Builds the music library settings screen in code. There are three entries that each open a
 * dialog and one reset entry whose click listener handles the restart. The title resource of each
 * dialog entry also decides which dialog it opens, so the title and the dialog can only change
 * together.
 */
package com.obbeza.vidplayer.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.obbeza.vidplayer.R;

import app.dialog.ClearRecentlyPlayedDialog;
import app.dialog.ClearTopTracksDialog;
import app.dialog.RecentlyAddedDialog;
import app.library.RestartClickListener;

/** Music library settings: the recently added period, clearing the played lists, and resetting the library. */
public class SettingsMusicLibraryFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        // The title passed here is the key dialogEntry uses to pick the dialog.
        dialogEntry(screen, R.string.recently_added_desc);
        dialogEntry(screen, R.string.clear_recently_played);
        dialogEntry(screen, R.string.clear_top_tracks);
        Preference reset = new Preference(getActivity());
        reset.setTitle(R.string.acta_reset_library);
        reset.setSummary(R.string.acta_reset_library_summary);
        // The reset entry is a plain Preference with a summary, and its listener gets this
        // fragment.
        reset.setOnPreferenceClickListener(new RestartClickListener(this));
        screen.addPreference(reset);
        setPreferenceScreen(screen);
    }

    /** An entry that shows its dialog when tapped. */
    private void dialogEntry(PreferenceScreen screen, final int title) {
        Preference entry = new Preference(getActivity());
        entry.setTitle(title);
        entry.setOnPreferenceClickListener(preference -> {
            // Any title other than the two clear titles opens RecentlyAddedDialog, including
            // recently_added_desc.
            DialogFragment dialog = title == R.string.clear_top_tracks ? new ClearTopTracksDialog()
                    : title == R.string.clear_recently_played ? new ClearRecentlyPlayedDialog() : new RecentlyAddedDialog();
            // All three dialogs share one tag.
            dialog.show(getFragmentManager(), "musicLibraryDialog");
            // Returning true marks the click as handled.
            return true;
        });
        screen.addPreference(entry);
    }
}
