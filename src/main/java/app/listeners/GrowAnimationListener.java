/*
 * Runs when the grow animation ends; PlayButtonClickListener attaches it, and
 * ShrinkAnimationListener starts that animation after the shrink.
 */
package app.listeners;

import android.view.animation.Animation;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;

public class GrowAnimationListener implements Animation.AnimationListener {
    public final NowPlayingActivity activity;

    public GrowAnimationListener(NowPlayingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Scale is reset to 1.0 and then set to 1.2, so the button ends at 120% of its size. The
        // start and repeat callbacks do nothing.
        activity.playPauseButton.setScaleX(1.0F);
        activity.playPauseButton.setScaleY(1.0F);
        activity.playPauseButton.setId(R.drawable.ic_play);
        activity.playPauseButton.setScaleX(1.2F);
        activity.playPauseButton.setScaleY(1.2F);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
