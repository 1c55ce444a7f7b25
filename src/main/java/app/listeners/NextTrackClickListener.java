/*
 * Moves NowPlayingActivity's ViewPager one page ahead when the next button is clicked. On the last
 * page, the stored REPEAT_MODE decides the result: it either wraps to the first page or shows a
 * toast saying there is nothing to skip to.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.resources.util.PreferenceHelper;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;

import java.util.Objects;

public final class NextTrackClickListener implements View.OnClickListener {
    public final NowPlayingActivity activity;

    public NextTrackClickListener(NowPlayingActivity NowPlayingActivity) {
        this.activity = NowPlayingActivity;
    }


    @Override
    public final void onClick(View it) {

        NowPlayingActivity NowPlayingActivity = this.activity;
        if (NowPlayingActivity.viewPager.getCurrentItem() + 1 < NowPlayingActivity.pagerAdapter.getCount()) {
            // skipRequested is raised before the page moves, and this forward step is animated.
            NowPlayingActivity.skipRequested = true;
            NowPlayingActivity.viewPager.setCurrentItem(NowPlayingActivity.viewPager.getCurrentItem() + 1, true);
        } else {
            Objects.requireNonNull(NowPlayingActivity.applicationClass);
            // With repeat mode 1 the last song wraps around to the first one.
            if (PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 1) {
                // Unlike the forward step, wrapping is not animated. For example, 5 pages with
                // item 4 showing and mode 1 jump straight to item 0; any mode other than 1 shows
                // the toast.
                NowPlayingActivity.viewPager.setCurrentItem(0, false);
            } else {
                Toast.makeText(NowPlayingActivity.context, R.string.no_songs_to_skip_to, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
