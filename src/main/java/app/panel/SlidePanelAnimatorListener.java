/*
 * Ends a slide-back animation by resetting the shared SlidingPanelState: the drag position returns
 * to zero and the animator reference is dropped, so the next drag starts from rest with no
 * animation attached.
 */
package app.panel;

import android.animation.Animator;

/** Resets the drag once the panel is back at rest. */
public class SlidePanelAnimatorListener implements Animator.AnimatorListener {
    public final SlidingPanelState state;

    public SlidePanelAnimatorListener(SlidingPanelState state) {
        this.state = state;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        state.position = 0f;
        state.animator = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
