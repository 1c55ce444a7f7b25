/*
 * Dismisses a dialog only while it is showing and leaves a hidden one alone.
 */
package app.common.util;

import android.app.Dialog;

/** Dialog helper: closes a dialog that is showing. */
public class FileUtils {
    public static void dismissDialog(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
