/*
 * Handles item clicks in an album's popup menu, applying each action to the song list handed in at
 * construction. The queue actions take their label from the album at the fragment's albumPosition,
 * so that index must be valid in fragment.albums when a click arrives. Every known id returns true
 * and any other id returns false.
 */
package app.library;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.dialog.CreatePlaylistDialog;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.R;

import java.util.ArrayList;

public final class AlbumMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SongListFragment2 fragment;
    /**
     * Raw list of the songs the actions apply to; it is passed as it is to the playlist, queue,
     * delete and id helpers.
     */
    public final ArrayList items;


    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        SongListFragment2 fragment = this.fragment;
        ArrayList items = this.items;
        boolean handled;
        switch (item.getItemId()) {
            // Add the items to the playlist chosen in the submenu
            case 3:
                MusicUtils.addSongsToPlaylist(fragment.context, item, items);
                handled = true;
                break;
            case R.id.popup_album_add_to_queue:
                // The boolean is true here for add-to-queue and false for play-next below; the
                // album name is the task's label.
                new AddToQueueTask(fragment.albums.get(fragment.albumPosition).name, true, items).execute();
                handled = true;
                break;
            case R.id.popup_album_delete:
                try {
                    // The fragment is passed as both the first and the third argument.
                    MusicUtils.deleteSongs(fragment, items, fragment);
                    handled = true;
                    break;
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    handled = true;
                    break;
                }
            case R.id.popup_album_play_next:
                new AddToQueueTask(fragment.albums.get(fragment.albumPosition).name, false, items).execute();
                handled = true;
                break;
            // Create a new playlist holding the items
            case 4:
                CreatePlaylistDialog newFragment = new CreatePlaylistDialog();
                Bundle bundle = new Bundle();
                // The new playlist dialog receives the song ids under the PLAYLIST_IDS key.
                bundle.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(items));
                newFragment.setArguments(bundle);
                newFragment.show(fragment.getChildFragmentManager(), "FRAGMENT_TAG");
                handled = true;
                break;
            default:
                handled = false;
                break;

        }
        return handled;
    }

    public AlbumMenuClickListener(SongListFragment2 fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }


}
