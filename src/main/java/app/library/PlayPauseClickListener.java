/*
 * Toggles playback from the bottom bar, then refreshes the shown duration from the media player.
 */
package app.library;

import android.view.View;

import app.player.core.playback.PlaybackController;

import com.obbeza.vidplayer.Fragment.NowPlayingBottomBarFragment;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final NowPlayingBottomBarFragment fragment;

    @Override
    public final void onClick(final View v) {
        NowPlayingBottomBarFragment fragment = this.fragment;
        PlaybackController controller = fragment.app.playbackController;
        // The pending action code is set first, so it is in place whether it is dispatched now or
        // picked up later.
        controller.pendingAction = 238;
        ApplicationClass app = controller.applicationClass;
        // Without a bound service the pending action is handled once the service starts
        if (!app.serviceBound) {
            controller.dispatchPendingAction();
        } else {
            app.musicService.togglePlayback();
        }

        try {
            fragment.updateDuration(fragment.app.musicService.mediaPlayer.getDuration());
        } catch (NullPointerException e) {
            e.printStackTrace();
            fragment.playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    public PlayPauseClickListener(final NowPlayingBottomBarFragment fragment) {
        this.fragment = fragment;
    }



}
