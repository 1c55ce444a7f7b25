/*
 * A stateless dialog button handler, shared as INSTANCE, for buttons whose click needs no action.
 */
package app.listeners;

import android.content.DialogInterface;

public final class ShowNothingClickListener implements DialogInterface.OnClickListener {
    public static final ShowNothingClickListener INSTANCE = new ShowNothingClickListener();


    // Ignores the click.
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
