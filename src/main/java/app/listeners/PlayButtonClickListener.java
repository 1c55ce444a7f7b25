/*
 * Handles the play/pause button on NowPlayingActivity. If the service is bound and playing, it
 * runs a shrink animation, whose listener swaps in the play icon and starts the grow animation,
 * and it cancels playbackRunnable. Otherwise it refreshes the button and schedules
 * playbackRunnable. In every case it then runs LoadInfoTask, which sends the play/pause request in
 * the background.
 */
package app.listeners;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;

import java.util.Objects;

public final class PlayButtonClickListener implements View.OnClickListener {


    public PlayButtonClickListener(NowPlayingActivity activity) {
        this.activity = activity;
    }

    public final NowPlayingActivity activity;


    @Override
    public final void onClick(View view) {
        NowPlayingActivity activity = this.activity;
        Objects.requireNonNull(this.activity);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // With no bound service, the runnable waits 1.5 seconds; in the bound but paused branch it
        // is posted at once.
        if (!activity.applicationClass.serviceBound) {
            this.activity.updatePlayPauseButton();
            activity.handler.postDelayed(activity.playbackRunnable, 1500L);
        } else if (activity.applicationClass.musicService.isPlaying()) {
            // Shrink the button, then grow it back with the play icon.
            ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, (float) (this.activity.playPauseButton.getWidth() / 2), (float) (this.activity.playPauseButton.getHeight() / 2));
            shrink.setDuration(150L);
            shrink.setInterpolator(new AccelerateInterpolator());
            ScaleAnimation grow = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, (float) (this.activity.playPauseButton.getWidth() / 2), (float) (this.activity.playPauseButton.getHeight() / 2));
            grow.setDuration(150L);
            grow.setInterpolator(new DecelerateInterpolator());
            // The grow animation is not started here; ShrinkAnimationListener starts it when the
            // 150 ms shrink ends.
            shrink.setAnimationListener(new ShrinkAnimationListener(this.activity, grow));
            grow.setAnimationListener(new GrowAnimationListener(this.activity));
            this.activity.playPauseButton.startAnimation(shrink);
            this.activity.handler.removeCallbacks(this.activity.playbackRunnable);
        } else {
            this.activity.updatePlayPauseButton();
            activity.handler.post(activity.playbackRunnable);
        }
        new LoadInfoTask(this.activity).execute();
    }

}
