/*
 * Shared listener with no state that dismisses the dialog whose button was pressed. The one
 * INSTANCE, built in the static block, serves every caller.
 */
package app.library;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    static {
        INSTANCE = new DismissDialogListener();
    }
}
