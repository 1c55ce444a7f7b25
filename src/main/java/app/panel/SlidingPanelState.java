/*
 * Shared by the two slide listeners, which write position and animator and move the panel through
 * setOffset.
 */
package app.panel;

import android.animation.ValueAnimator;
import android.view.View;

/** State of a panel pulled by a drag: it follows the drag at half speed and slides back on release. */
public class SlidingPanelState {
    public final View panel;
    public boolean released;
    public float position;
    public ValueAnimator animator;

    public SlidingPanelState(View panel) {
        this.panel = panel;
    }

    public float getOffset(float position) {
        // Half speed: a 200-pixel drag gives a 100-pixel offset.
        return position / 2f;
    }

    public void setOffset(float offset) {
        panel.setTranslationY(offset);
    }
}
