/*
 * Handles touches on the tag editor's sliding panel. Every event is first copied to the scroll
 * container. A release then animates the panel offset back to zero, and the original event goes to
 * the gesture detector, whose answer is returned. The animation state lives on the shared
 * SlidingPanelState, which the update and animator listeners are given.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;

import java.util.Objects;

import app.panel.SlidePanelAnimatorListener;
import app.panel.SlidePanelUpdateListener;
import app.panel.SlidingPanelState;

public final class Id3TagTouchListener implements View.OnTouchListener {

    public final Id3TagEditorActivity activity;
    public final SlidingPanelState scroller;
    public final androidx.core.view.GestureDetectorCompat gestureDetector;

    /**
     * Instantiates a new Id 3 tag touch listener.
     *
     * @param activity        the activity
     * @param scroller        the scroller
     * @param gestureDetector the gesture detector
     */
    public Id3TagTouchListener(Id3TagEditorActivity activity, SlidingPanelState scroller, androidx.core.view.GestureDetectorCompat gestureDetector){
        this.activity = activity;
        this.scroller = scroller;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Id3TagEditorActivity activity = this.activity;
        SlidingPanelState panelState = this.scroller;

        Objects.requireNonNull(activity);

        // the touch is also forwarded to the scroll container
        MotionEvent motionEvent = MotionEvent.obtain(event);
        activity.scrollContainer.dispatchTouchEvent(motionEvent);
        motionEvent.recycle();
        int action = event.getActionMasked();

        // on release the panel is animated back to its rest position
        if (action == MotionEvent.ACTION_UP) {
            // The panel is marked as released before its return animation starts.
            panelState.released = true;
            // The animation runs from the offset at the current position down to 0.0, for example
            // from 120 to 0.
            float offset = panelState.getOffset(panelState.position);
            ValueAnimator scrollAnimator = new ValueAnimator();
            float[] values = new float[2];
            values[0] = offset;
            values[1] = 0.0F;
            scrollAnimator.setFloatValues(values);
            scrollAnimator.addUpdateListener(new SlidePanelUpdateListener(panelState));
            scrollAnimator.addListener(new SlidePanelAnimatorListener(panelState));
            // The animator is stored on the panel state before it starts, so it can be reached
            // while it runs.
            panelState.animator = scrollAnimator;
            panelState.animator.start();
        }
        return gestureDetector.onTouchEvent(event);
    }
}
