package app.library;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.Fragment.SettingsMusicLibraryFragment;

import java.util.Objects;

public final class RestartClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsMusicLibraryFragment fragment;

    public RestartClickListener(SettingsMusicLibraryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * FIRST_LAUNCH is written before the relaunch, so the new launch sees it. The current activity
     * is finished, then the package's launch intent is started from the fragment.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceFragment it = this.fragment;
        Objects.requireNonNull(it);

        PreferenceHelper pref = PreferenceHelper.getInstance();
        pref.beginEdit();
        pref.editor.putBoolean("FIRST_LAUNCH", true);
        pref.endEdit();

        Intent launchIntent = it.getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(it.getActivity().getBaseContext().getPackageName());
        launchIntent.addFlags(335544320);
        launchIntent.addFlags(1073741824);

        it.getActivity().finish();
        it.startActivity(launchIntent);
        return false;
    }
}
