/*
 * Runnable that slides NowPlayingActivity's slideInView into place. It attaches
 * SlideInAnimationListener, so the view becomes visible when the motion begins.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;

import java.util.Objects;

public final class SlideInRunnable implements Runnable {
    public final NowPlayingActivity activity;

    public SlideInRunnable(NowPlayingActivity NowPlayingActivity) {
        this.activity = NowPlayingActivity;
    }


    @Override
    public final void run() {
        NowPlayingActivity NowPlayingActivity = this.activity;
        Objects.requireNonNull(NowPlayingActivity);

        // Slide the view up from two heights below its place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 2.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(300L);
        // A decelerate factor of 2.0 slows the end of the 300 ms motion more than the default
        // factor of 1.0.
        animation.setInterpolator(new DecelerateInterpolator(2.0F));
        animation.setAnimationListener(new SlideInAnimationListener(NowPlayingActivity));
        NowPlayingActivity.slideInView.startAnimation(animation);
    }
}
