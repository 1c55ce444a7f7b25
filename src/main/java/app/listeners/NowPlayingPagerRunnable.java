/*
 * Runnable that sets the now-playing view pager's offscreen page limit to 10, so up to ten pages
 * on each side of the current one stay created.
 */
package app.listeners;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;

public final class NowPlayingPagerRunnable implements Runnable {
    public final NowPlayingActivity activity;

    @Override
    public final void run() {
        activity.viewPager.setOffscreenPageLimit(10);
    }

    public NowPlayingPagerRunnable(NowPlayingActivity activity) {
        super();
        this.activity = activity;
    }
}
