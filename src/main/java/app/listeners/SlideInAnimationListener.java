/*
 * Makes NowPlayingActivity's slideInView visible as soon as the slide-in animation from
 * SlideInRunnable starts. The end and repeat callbacks do nothing.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;

public class SlideInAnimationListener implements Animation.AnimationListener {

    public SlideInAnimationListener(NowPlayingActivity activity) {
        this.activity = activity;
    }



    public final NowPlayingActivity activity;

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.slideInView.setVisibility(View.VISIBLE);
    }
}
