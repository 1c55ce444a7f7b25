/*
 * Lets a queue row start a drag through the adapter's drag helper the moment a finger touches it,
 * without waiting for a long press.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchListener implements View.OnTouchListener {
    public final QueueAdapter.SongViewHolder holder;

    public ItemTouchListener(QueueAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Start dragging the item as soon as it is pressed
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.holder.adapter.dragHelper.startDrag(this.holder);
        // Returning false leaves every event unconsumed, so other handlers on the view still
        // receive it.
        return false;
    }
}
