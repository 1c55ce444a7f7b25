/*
 * Dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.library;

import android.content.DialogInterface;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so this one shared instance can serve any number of dialogs.
     */
    public static final DialogDismissListener instance = new DialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int code = SettingsAppearanceFragment.selectedIndex;
        dialog.dismiss();
    }
}
