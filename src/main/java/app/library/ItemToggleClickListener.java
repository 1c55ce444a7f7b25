/*
 * A plain click starts selection mode in FolderFragment at the row's position, with the same
 * haptic feedback as a long press.
 */
package app.library;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class ItemToggleClickListener implements View.OnClickListener {
    public final FolderFragment.VideoItemHolder holder;
    public final int position;

    public ItemToggleClickListener(FolderFragment.VideoItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // As in the long-click listener, the handler must be the FolderFragment itself, or the
        // cast below throws.
        ClickHandler handler = holder.listener;
        int pos = this.position;
        ((FolderFragment) handler).startSelection(pos);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }
}
