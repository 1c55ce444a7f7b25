/*
 * Shows the tracks screen's overlay view only while an animation runs: visible at the start,
 * invisible at the end and untouched on repeat.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.obbeza.vidplayer.Activity.TracksSubActivity;

public class TracksVisibilityAnimationListener implements Animation.AnimationListener
{
    private final TracksSubActivity activity;
    
    public TracksVisibilityAnimationListener(final TracksSubActivity a) {
        this.activity = a;
    }
    
    public void onAnimationStart(final Animation animation) {
        this.activity.overlayView.setVisibility(View.VISIBLE);
    }
    
    public void onAnimationEnd(final Animation animation) {
        // INVISIBLE keeps the overlay's layout space, unlike GONE.
        this.activity.overlayView.setVisibility(View.INVISIBLE);
    }
    
    public void onAnimationRepeat(final Animation animation) {
    }
}
