/*
 * Handles a song list fragment's popup menu, acting on the song list given at construction. Search
 * starts a system search with the fragment's query. Queue and play-next each start AddToQueueTask,
 * and shuffle hands the songs to the playback controller. Delete goes through MusicUtils with the
 * fragment as listener. The numbered ids open a new-playlist dialog or add the songs to a
 * playlist.
 */
package app.library;

import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupMenu;

import com.obbeza.vidplayer.R;

import app.tasks.AddToQueueTask;
import app.dialog.CreatePlaylistDialog;
import app.utils.MusicUtils;

import java.util.ArrayList;

public final class SongMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SongListFragment2 songFragment;
    public final ArrayList songIds;

    public final boolean onMenuItemClick(android.view.MenuItem menuItem) {
        SongListFragment2 songListFragment = this.songFragment;
        java.util.ArrayList songs = this.songIds;
        Bundle bundle;
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                Intent intent = new Intent("android.intent.action.SEARCH");
                intent.putExtra("query", songListFragment.query);
                songListFragment.startActivity(intent);
                break;
            case R.id.menu_add_to_queue:
                // Queue, play-next and shuffle do nothing when the fragment's own songs list is
                // empty, even though they act on the list passed in.
                if (songListFragment.songs.size() != 0) {
                    // The boolean flag, true here and false for play-next, is the only difference
                    // between the two queue actions.
                    new AddToQueueTask(songListFragment.query, true, songs).execute(new Void[0]);
                    break;
                }
                break;
            case R.id.menu_delete:
                // An IndexOutOfBoundsException from the delete is printed, and the click is
                // handled like any other.
                try {
                    MusicUtils.deleteSongs(songListFragment, songs, songListFragment);
                    break;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.menu_play_next:
                if (songListFragment.songs.size() != 0) {
                    new AddToQueueTask(songListFragment.query, false, songs).execute(new Void[0]);
                    break;
                }
                break;
            case R.id.menu_shuffle:
                if (songListFragment.songs.size() != 0) {
                    songListFragment.app.playbackController.shuffleAll(songs);
                    break;
                }
                break;
            // Ids 4 and 3 are plain numbers, not resources, so they match only menu items whose id
            // was set to that number.
            case 4:
                bundle = new Bundle();
                bundle.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(songs));
                CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
                createPlaylistDialog.setArguments(bundle);
                createPlaylistDialog.show(songListFragment.getChildFragmentManager(), "FRAGMENT_TAG");
                break;
            case 3:
                MusicUtils.addSongsToPlaylist(songListFragment.appContext, menuItem, songs);
                break;
        }
        // Returns false for every item, so the click is never reported as consumed.
        return false;
    }

    public SongMenuClickListener(SongListFragment2 songListFragment, ArrayList arrayList) {
        this.songFragment = songListFragment;
        this.songIds = arrayList;
    }
}
