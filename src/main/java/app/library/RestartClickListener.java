/*
 * Restarts the app when a preference is clicked. It sets FIRST_LAUNCH to true in
 * `PreferenceHelper`, finishes the host activity and starts the package's launch intent in a new,
 * cleared task.
 */
package app.library;

import android.content.Intent;
import android.preference.Preference;

import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.Fragment.SettingsMusicLibraryFragment;

import java.util.Objects;

public final class RestartClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsMusicLibraryFragment fragment;

    public RestartClickListener(SettingsMusicLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A null fragment throws here, before any preference is written.
        Objects.requireNonNull(fragment);

        PreferenceHelper pref = PreferenceHelper.getInstance();
        pref.beginEdit();
        pref.editor.putBoolean("FIRST_LAUNCH", true);
        pref.endEdit();

        // Asks the package manager for this app's own launcher intent, looked up by the package
        // name.
        Intent launchIntent = fragment.getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(fragment.getActivity().getBaseContext().getPackageName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        // The current activity is finished first, and the relaunched entry activity starts with
        // FIRST_LAUNCH already set to true.
        fragment.getActivity().finish();
        fragment.startActivity(launchIntent);
        // Returning false reports the click to the Preference as not handled.
        return false;
    }
}
