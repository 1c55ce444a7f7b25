/*
 * Click handler that dismisses the dialog given at construction through the shared dismiss helper;
 * the fragment argument is not stored.
 */
package app.library;

import android.app.Dialog;
import android.view.View;

import app.common.util.FileUtils;

public class DialogDismissListener2  implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        FileUtils.dismissDialog(dialog);
    }

    public DialogDismissListener2(final FolderFragment fragment, final Dialog dialog) {
        this.dialog = dialog;
    }

}
