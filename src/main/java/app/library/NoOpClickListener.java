/*
 * Shared, stateless click handler whose only step reads a constant, so a click has no visible
 * effect.
 */
package app.library;

import android.view.View;

import com.obbeza.vidplayer.Fragment.NowPlayingBottomBarFragment;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final View v) {
        int unused = NowPlayingBottomBarFragment.DEFAULT_POSITION;
    }
}
