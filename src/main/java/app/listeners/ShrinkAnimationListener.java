/*
 * Links the two steps of the play/pause animation that PlayButtonClickListener starts. When the
 * shrink ends, it swaps in the play icon and starts the grow animation it was given.
 */
package app.listeners;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;

public class ShrinkAnimationListener implements Animation.AnimationListener {
    public final NowPlayingActivity activity;
    public final ScaleAnimation nextAnimation;

    public ShrinkAnimationListener(NowPlayingActivity activity, ScaleAnimation animation) {
        this.activity = activity;
        this.nextAnimation = animation;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.playPauseButton.setImageResource(R.drawable.ic_play);
        // The icon and a right padding of -5 are changed while the button is at zero scale, so the
        // change is not seen until the grow begins.
        this.activity.playPauseButton.setPadding(0, 0, -5, 0);
        this.activity.playPauseButton.startAnimation(this.nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
