/*
 * Reacts to a change of an appearance preference by asking the settings fragment to refresh its
 * appearance.
 */
package app.library;

import android.preference.Preference;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;

public final class AppearancePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsAppearanceFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsAppearanceFragment fragment = this.fragment;

        fragment.refreshAppearance();

        // Returning true accepts the change, so the preference keeps the new value.
        return true;
    }

    public AppearancePreferenceChangeListener(SettingsAppearanceFragment fragment) {
        this.fragment = fragment;
    }
}
