/*
 * Implemented by adapters that ItemMoveCallback drives; positions are adapter positions.
 */
package app.resources.widget;

/** An adapter whose rows can be moved or swiped away. */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
