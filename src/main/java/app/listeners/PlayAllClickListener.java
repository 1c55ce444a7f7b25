/*
 * Starts playback of every song in TracksSubActivity's songs list, beginning at index 0, through
 * the shared playback controller, then opens NowPlayingActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.Activity.TracksSubActivity;

public final class PlayAllClickListener implements View.OnClickListener {
    public final TracksSubActivity activity;

    public PlayAllClickListener(TracksSubActivity TracksSubActivity) {
        this.activity = TracksSubActivity;
    }


    @Override
    public final void onClick(View it) {
        TracksSubActivity TracksSubActivity = this.activity;
        // An empty list does nothing: playback does not start and the screen does not change.
        if (TracksSubActivity.songs.size() != 0) {
            TracksSubActivity.applicationClass.playbackController.playSongs(TracksSubActivity.songs, 0);
            TracksSubActivity.startActivity(new Intent(TracksSubActivity, NowPlayingActivity.class));
        }
    }
}
