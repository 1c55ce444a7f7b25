/*
 * Shared, stateless dialog button handler that just dismisses the dialog; the read of
 * DEFAULT_POSITION has no effect.
 */
package app.library;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        int unused = AlbumFragment.DEFAULT_POSITION;
        dialog.dismiss();
    }


}
