/*
 * Pairs with SlidePanelAnimatorListener on one ValueAnimator: each frame's animated value goes
 * through SlidingPanelState.setOffset to the panel.
 */
package app.panel;

import android.animation.ValueAnimator;

/** Moves the panel to each animated offset. */
public class SlidePanelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlidingPanelState state;

    public SlidePanelUpdateListener(SlidingPanelState state) {
        this.state = state;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator, such as one built with ValueAnimator.ofFloat.
        state.setOffset((Float) animation.getAnimatedValue());
    }
}
