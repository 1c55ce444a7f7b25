/*
 * Animation listener for the tracks screen. It sets activity.isAnimating while the animation runs;
 * when the animation ends, it hides contentContainer and clears the flag.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.obbeza.vidplayer.Activity.TracksSubActivity;

public class TracksTransitionAnimationListener implements Animation.AnimationListener
{
    private final TracksSubActivity activity;
    
    public TracksTransitionAnimationListener(final TracksSubActivity a) {
        this.activity = a;
    }
    
    public void onAnimationStart(final Animation animation) {
        this.activity.isAnimating = true;
    }
    
    public void onAnimationEnd(final Animation animation) {
        // The container becomes INVISIBLE rather than GONE, so it keeps its layout space after the
        // animation.
        this.activity.contentContainer.setVisibility(View.INVISIBLE);
        this.activity.isAnimating = false;
        this.activity.getSupportFragmentManager().beginTransaction();
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
}
