/*
 * Handles the album row popup in search results. Each action reads the album at position and
 * fetches its songs with FileUtils.getSongs, keyed by ALBUMS and the album id as a string. The
 * songs are then queued, deleted, passed with the menu item to MusicUtils.addSongsToPlaylist, or
 * turned into track ids for a new CreatePlaylistDialog.
 */
package app.listeners;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

import com.common.util.FileUtils;
import app.dialog.CreatePlaylistDialog;
import app.resources.model.AlbumItem;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;
import app.support.text.util.StringUtils;

/**
 * Popup actions for one album row; position indexes activity.searchResults, and the entry there must be an
 * AlbumItem.
 */
public final class SearchAlbumMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchActivity activity;
    /**
     * This index into activity.searchResults is fixed when the listener is built, so the list must
     * still hold that album when an item is clicked.
     */
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Add to queue and play next build the same AddToQueueTask and differ only in its
            // boolean argument: true here, false for play next.
            case R.id.popup_album_add_to_queue:
                (new AddToQueueTask(((AlbumItem) this.activity.searchResults.get(this.position)).name, true, FileUtils.getSongs("ALBUMS", "" + ((AlbumItem) this.activity.searchResults.get(this.position)).id))).execute(new Void[0]);
                return true;
            case R.id.popup_album_delete:
                // Any exception from the delete is printed and dropped, and the click is still
                // reported as handled.
                try {
                    MusicUtils.deleteSongs(this.activity, FileUtils.getSongs("ALBUMS", "" + ((AlbumItem) this.activity.searchResults.get(this.position)).id), this.activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.popup_album_play_next:
                (new AddToQueueTask(((AlbumItem) this.activity.searchResults.get(this.position)).name, false, FileUtils.getSongs("ALBUMS", "" + ((AlbumItem) this.activity.searchResults.get(this.position)).id))).execute(new Void[0]);
                return true;
            // Ids 3 and 4 are matched as plain numbers rather than resource ids. A menu item with
            // id 3 is handed, together with the clicked item, to addSongsToPlaylist.
            case 3:
                MusicUtils.addSongsToPlaylist(this.activity.context, item, FileUtils.getSongs("ALBUMS", StringUtils.newBuilder("").append(((AlbumItem) this.activity.searchResults.get(this.position)).id).toString()));
                return true;
            case 4:
                // The playlist dialog receives, under PLAYLIST_IDS, the track ids of
                // the album's songs.
                CreatePlaylistDialog playlistDialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                java.util.ArrayList<app.resources.model.AudioFile> songs = FileUtils.getSongs("ALBUMS", StringUtils.newBuilder("").append(((AlbumItem) this.activity.searchResults.get(this.position)).id).toString());
                args.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(songs));
                playlistDialog.setArguments(args);
                // The dialog is shown through the activity's support fragment manager under the
                // tag FRAGMENT_TAG.
                playlistDialog.show(this.activity.getSupportFragmentManager(), "FRAGMENT_TAG");
                return true;
            // Unknown ids return false, so the click is not consumed here.
            default:
                return false;
        }
    }

    public SearchAlbumMenuListener(SearchActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
}
