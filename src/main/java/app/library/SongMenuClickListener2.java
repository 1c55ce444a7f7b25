/*
 * Handles a song row's popup menu, acting on the song at the given position in the fragment's
 * songs list. The two playlist items, ids 3 and 4, return true. Every other id, including the
 * favorites, queue, delete, share and ringtone actions, falls through to return false.
 */
package app.library;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.dialog.CreatePlaylistDialog;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.R;

import java.util.ArrayList;

public final class SongMenuClickListener2 implements PopupMenu.OnMenuItemClickListener {
    public final MusicBrowserFragment activity;
    /**
     * Index into activity.songs read on each click, so it must still be valid when the menu item
     * is chosen.
     */
    public final int position;


    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        MusicBrowserFragment activity = this.activity;
        int position = this.position;
        switch (item.getItemId()) {
            // Add the song to the playlist carried in the item's intent
            case 3:
                long[] ids = {activity.songs.get(position).id};
                // The item must carry an intent; a missing playlist extra gives the id 0.
                long playlistId = item.getIntent().getLongExtra("playlist", 0);
                MusicUtils.addToPlaylist(activity.getContext(), ids, playlistId);
                return true;

            // Create a new playlist holding the song
            case 4:
                CreatePlaylistDialog newFragment = new CreatePlaylistDialog();
                Bundle bundle = new Bundle();
                bundle.putLongArray("PLAYLIST_IDS", new long[]{activity.songs.get(position).id});
                newFragment.setArguments(bundle);
                newFragment.show(activity.getActivity().getSupportFragmentManager(), "FRAGMENT_TAG");
                return true;

            case R.id.popup_song_add_to_favs:
                activity.app.getFavorites().addSong(activity.songs.get(position));
                break;

            case R.id.popup_song_addto_queue:
                // The song title is the task's label; the boolean is true here for add-to-queue
                // and false for play-next below.
                new AddToQueueTask(activity.songs.get(position).title, true, activity.songs.get(position)).execute();
                break;

            case R.id.popup_song_delete:
                ArrayList<AudioFile> songs = new ArrayList<>();
                songs.add(activity.songs.get(position));
                // Delete takes a list, so the single song is wrapped in one; the fragment's
                // songDeleteCallback is passed as the callback.
                MusicUtils.deleteSongs(activity, songs, activity.songDeleteCallback);
                break;

            case R.id.popup_song_play_next:
                new AddToQueueTask(activity.songs.get(position).title, false, activity.songs.get(position)).execute();
                break;

            case R.id.popup_song_share:
                // Sharing uses the song's file path, not its id.
                MusicUtils.shareSong(activity.getActivity(), activity.songs.get(position).path);
                break;

            case R.id.popup_song_use_as_phone_ringtone:
                // The activity from getActivity() must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                MusicUtils.setAsRingtone((androidx.appcompat.app.AppCompatActivity) activity.getActivity(), activity.songs.get(position).id);
                break;

        }
        // Reached by every action except the two playlist ones, and by unknown ids.
        return false;
    }

    public SongMenuClickListener2(final MusicBrowserFragment activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
}
