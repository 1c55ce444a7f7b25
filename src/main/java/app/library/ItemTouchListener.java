/*
 * Starts dragging a tab row in the arrange dialog through the dialog's touchHelper as soon as a
 * finger goes down on the view it is set on.
 */
package app.library;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener implements View.OnTouchListener {
    public final TabArrangeDialog.TabAdapter.TabViewHolder holder;

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TabArrangeDialog.TabAdapter.TabViewHolder holder = this.holder;
        if (MotionEvent.ACTION_DOWN == motionEvent.getAction()) {
            holder.tabAdapter.tabArrangeDialog.touchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view's other handling still runs.
        return false;
    }

    public ItemTouchListener(TabArrangeDialog.TabAdapter.TabViewHolder tabViewHolder) {
        this.holder = tabViewHolder;
    }
}
