/*
 * Draws a scroll thumb on the right edge of an attached RecyclerView. The thumb's place is kept as
 * a fraction from 0 at the top to 1 at the bottom. While the list scrolls by itself, the scroll
 * listener sets that fraction from the list's offset. While the thumb is being dragged, the touch
 * sets it and the list is scrolled to the matching item. When the adapter is a SectionIndexer, a
 * bubble beside the thumb shows the current item's section name during a drag. setRecyclerView
 * must be called before the view is drawn or touched.
 */
package com.obbeza.vidplayer.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.SectionIndexer;

/** A draggable thumb on the right edge that scrolls a RecyclerView and shows the section label of adapters that are SectionIndexers. */
public class FastScroller extends View {
    public RecyclerView recyclerView;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float density;
    /**
     * 0 puts the thumb at the top and 1 at the bottom; onDraw and the touch code both use it.
     */
    public float thumbFraction;
    public boolean dragging;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * density);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // While dragging, the finger sets the fraction, so scroll events from the list are
                // ignored to keep the thumb under the finger.
                if (!dragging) {
                    // Example: range 5000, extent 1000 and offset 2000 give 2000 / 4000 = 0.5. A
                    // list that fits on screen gives a range of 0 or less and a fraction of 0.
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    thumbFraction = range <= 0 ? 0f : rv.computeVerticalScrollOffset() / (float) range;
                    invalidate();
                }
            }
        });
    }

    private int itemCount() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private float thumbHeight() {
        // 48 dp, the thumb's fixed height in pixels.
        return 48 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when the list is empty or fits on screen, since there is nothing to
        // scroll.
        if (itemCount() == 0 || recyclerView.computeVerticalScrollRange() <= recyclerView.computeVerticalScrollExtent()) {
            return;
        }
        float width = 6 * density;
        // Example: a fraction of 0.5 with a 1000 px view and a 96 px thumb puts the top at 452 px.
        float top = thumbFraction * (getHeight() - thumbHeight());
        paint.setColor(Color.GRAY);
        canvas.drawRoundRect(getWidth() - width, top, getWidth(), top + thumbHeight(), width / 2, width / 2, paint);
        if (dragging && recyclerView.getAdapter() instanceof SectionIndexer) {
            // Example: a fraction of 0.5 over 101 items gives item 50.
            int position = Math.round(thumbFraction * (itemCount() - 1));
            String section = ((SectionIndexer) recyclerView.getAdapter()).getSectionName(position);
            float radius = 28 * density;
            float cx = getWidth() - width - 2 * radius;
            // Keeps the bubble's centre at least one radius from the top, so it is not cut off.
            float cy = Math.max(radius, top + thumbHeight() / 2);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            // Moves the baseline by half the text height, so the label is centred on cy.
            canvas.drawText(section, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch in the rightmost 24 dp starts a drag; returning false lets other
                // touches through.
                if (itemCount() == 0 || event.getX() < getWidth() - 24 * density) {
                    return false;
                }
                dragging = true;
                // Stops parent views from taking over the gesture while the thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // Centres the thumb on the finger and clamps the fraction to 0..1, then scrolls to
                // the item at that fraction.
                thumbFraction = Math.max(0f, Math.min(1f, (event.getY() - thumbHeight() / 2) / (getHeight() - thumbHeight())));
                recyclerView.scrollToPosition(Math.round(thumbFraction * (itemCount() - 1)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                return true;
            default:
                // Other actions are consumed only while a drag is in progress.
                return dragging;
        }
    }
}
