/*
 * Play-all button handler: plays the fragment's current songs from the first one and opens the
 * now-playing screen, or prompts to add songs when there are none.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import com.common.util.FileUtils;
import app.resources.model.AudioFile;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;

import java.util.ArrayList;

public final class PlayListClickListener implements View.OnClickListener {
    public final SongListFragment2 fragment;

    @Override
    public final void onClick(final View v) {
        SongListFragment2 fragment = this.fragment;
        ArrayList<AudioFile> songs = FileUtils.getSongs(fragment.songSource, fragment.songFilter);
        if (songs.size() > 0) {
            // Playback gets the result of a second getSongs call with the same source and filter,
            // not the list just checked.
            fragment.app.playbackController.playSongs(FileUtils.getSongs(fragment.songSource, fragment.songFilter), 0);
            fragment.startActivity(new Intent(fragment.getActivity(), NowPlayingActivity.class));
        } else {
            fragment.promptAddSongs();
        }
    }

    public PlayListClickListener(SongListFragment2 fragment) {
        this.fragment = fragment;
    }
}
