/*
 * Runnable that, each time it runs, builds a new AlphaFadeAnimation on the now-playing activity's
 * animView and starts it. It passes 300, the alpha values 0.9 and 0.0, and a null last argument.
 */
package app.listeners;

import app.player.core.animation.AlphaFadeAnimation;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;

public final class NowPlayingAnimRunner implements Runnable {
    public final NowPlayingActivity activity;

    @Override
    public final void run() {
        AlphaFadeAnimation fadeAnimation = new AlphaFadeAnimation(activity.animView, 300L, 0.9f, 0.0f, null);
        fadeAnimation.start();
    }

    public NowPlayingAnimRunner(NowPlayingActivity activity) {
        super();
        this.activity = activity;
    }
}
