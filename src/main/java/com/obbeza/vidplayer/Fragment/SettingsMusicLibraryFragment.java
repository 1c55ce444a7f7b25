package com.obbeza.vidplayer.Fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.obbeza.vidplayer.R;

import app.library.RestartClickListener;

/** Music library settings: resetting the library to its first-launch state and restarting. */
public class SettingsMusicLibraryFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        Preference reset = new Preference(getActivity());
        reset.setTitle(R.string.acta_reset_library);
        reset.setSummary(R.string.acta_reset_library_summary);
        reset.setOnPreferenceClickListener(new RestartClickListener(this));
        screen.addPreference(reset);
        setPreferenceScreen(screen);
    }
}
