/*
 * Lets a row hand its ViewHolder to whoever owns the drag handling.
 */
package app.resources.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Asked to start dragging a row, e.g. from its drag handle. */
public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
