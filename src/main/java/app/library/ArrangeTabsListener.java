/*
 * Dismiss callback for the tab-arrange dialog that holds the settings fragment it was made for.
 */
package app.library;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;

public final class ArrangeTabsListener implements TabArrangeDialog.DismissCallback {
    public final SettingsAppearanceFragment fragment;

    public ArrangeTabsListener(SettingsAppearanceFragment fragment) {
        this.fragment = fragment;
    }
}
