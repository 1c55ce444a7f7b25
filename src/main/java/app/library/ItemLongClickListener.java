/*
 * A long press on a video row starts selection mode in FolderFragment at that row and gives
 * long-press haptic feedback.
 */
package app.library;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {
    public final FolderFragment.VideoItemHolder holder;
    public final int position;

    public ItemLongClickListener(FolderFragment.VideoItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The handler is cast to FolderFragment, so any other ClickHandler throws
        // ClassCastException.
        ClickHandler handler = holder.listener;
        int pos = this.position;
        ((FolderFragment) handler).startSelection(pos);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
