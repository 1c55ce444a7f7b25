/*
 * A stateless dialog button handler, shared as the single INSTANCE, that only dismisses its
 * dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener INSTANCE = new DismissClickListener();


    @Override
    public final void onClick(DialogInterface it, int id) {
        it.dismiss();
    }


}
