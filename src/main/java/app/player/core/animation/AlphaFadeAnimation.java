/*
 * Wraps a single ObjectAnimator on the View.ALPHA property; nothing runs until start is called,
 * and the optional listener is attached before that.
 */
package app.player.core.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Fades a view's alpha between two values over a duration. */
public class AlphaFadeAnimation {
    public final ObjectAnimator animator;

    public AlphaFadeAnimation(View target, long durationMs, float fromAlpha, float toAlpha, Animator.AnimatorListener listener) {
        animator = ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha);
        animator.setDuration(durationMs);
        // A null listener is accepted and simply not attached.
        if (listener != null) {
            animator.addListener(listener);
        }
    }

    public void start() {
        animator.start();
    }
}
