/*
 * Handles the artist row popup in search results, mirroring the album menu but fetching songs with
 * the ARTIST key and the artist id as a string. The entry at position is cast to ArtistItem once
 * before the switch. Every click, even on an unrecognised id, therefore requires that entry to be
 * an ArtistItem.
 */
package app.listeners;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

import com.common.util.FileUtils;
import app.dialog.CreatePlaylistDialog;
import app.resources.model.ArtistItem;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

/**
 * Like the album menu, every entry acts on the songs of the chosen artist's id.
 */
public final class SearchArtistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchActivity activity;
    /**
     * This index into activity.searchResults is fixed at construction, so the list must not change
     * between opening the popup and clicking.
     */
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        ArtistItem artist = (ArtistItem) this.activity.searchResults.get(this.position);
        switch (itemId) {
            // Queue and play-next differ only in the boolean flag. Both use the chosen artist's
            // songs.
            case R.id.popup_album_add_to_queue:
                (new AddToQueueTask(artist.name, true, FileUtils.getSongs("ARTIST", "" + artist.id))).execute(new Void[0]);
                return true;
            case R.id.popup_album_delete:
                // Any exception from the delete is printed and dropped, and the click is still
                // reported as handled.
                try {
                    MusicUtils.deleteSongs(this.activity, FileUtils.getSongs("ARTIST", "" + artist.id), this.activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.popup_album_play_next:
                (new AddToQueueTask(artist.name, false, FileUtils.getSongs("ARTIST", "" + artist.id))).execute(new Void[0]);
                return true;
            // Ids 3 and 4 are plain numbers, not resource ids. Id 3 passes the clicked item and
            // the songs to addSongsToPlaylist.
            case 3:
                MusicUtils.addSongsToPlaylist(this.activity.context, item, FileUtils.getSongs("ARTIST", "" + artist.id));
                return true;
            case 4:
                // The playlist dialog receives the track ids of the chosen artist's songs.
                CreatePlaylistDialog playlistDialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                java.util.ArrayList<app.resources.model.AudioFile> songs = FileUtils.getSongs("ARTIST", "" + artist.id);
                args.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(songs));
                playlistDialog.setArguments(args);
                playlistDialog.show(this.activity.getSupportFragmentManager(), "FRAGMENT_TAG");
                return true;
            // Unrecognised ids return false, leaving the click unconsumed.
            default:
                return false;
        }
    }

    public SearchArtistMenuListener(SearchActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
}
