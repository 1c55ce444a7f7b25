/*
 * Lays out RecyclerView rows exactly as its parent linear manager does. The one difference is that
 * an IndexOutOfBoundsException thrown while laying out children is caught and logged, which ends
 * that pass early instead of reaching the caller.
 */
package com.obbeza.vidplayer.Widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** LinearLayoutManager that logs and skips a layout pass when the adapter changed under it (inconsistency). */
public class CustomLinearlayoutManager extends LinearLayoutManager {
    public CustomLinearlayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Nothing is rethrown and no new layout is requested here; the stack trace goes to the
            // error log with the class name as tag.
            Log.e("CustomLinearlayoutManager", "inconsistency detected", e);
        }
    }
}
