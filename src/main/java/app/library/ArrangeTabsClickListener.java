/*
 * When its preference is clicked, opens a TabArrangeDialog over the settings fragment's activity
 * and gives it an ArrangeTabsListener for that fragment.
 */
package app.library;

import android.app.FragmentTransaction;
import android.preference.Preference;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;

public final class ArrangeTabsClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsAppearanceFragment fragment;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsAppearanceFragment fragment = this.fragment;
        // getActivity() is null once the fragment is detached, so a click at that point throws
        // here.
        FragmentTransaction transaction = fragment.getActivity().getFragmentManager().beginTransaction();

        TabArrangeDialog arrangeDialog = new TabArrangeDialog();
        // The listener is set before show, so it is already in place whenever the dialog is
        // dismissed.
        arrangeDialog.listener = new ArrangeTabsListener(fragment);
        arrangeDialog.show(transaction, "arrangeTabsFragment");

        // Returning false means the click is not marked as handled, so the preference's default
        // click handling still runs.
        return false;
    }

    public ArrangeTabsClickListener(SettingsAppearanceFragment fragment) {
        this.fragment = fragment;
    }
}
