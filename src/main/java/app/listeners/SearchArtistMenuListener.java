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
import app.support.text.util.StringUtils;

/**
 * Unlike the album menu, queue, play-next and cases 3 and 4 key on activity.query rather than on
 * the artist's id. Only delete uses the id.
 */
public final class SearchArtistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchActivity activity;
    public final int position;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Queue and play-next differ only in the boolean flag. Both use the current search
            // query tagged "ARTIST".
            case R.id.popup_album_add_to_queue:
                (new AddToQueueTask(((ArtistItem) this.activity.searchResults.get(this.position)).name, true, FileUtils.getSongs("ARTIST", "" + this.activity.query))).execute(new Void[0]);
                return true;
            case R.id.popup_album_delete:
                // A failed delete is only logged, and the click still returns true.
                try {
                    MusicUtils.deleteSongs(this.activity, FileUtils.getSongs("ARTIST", "" + ((ArtistItem) this.activity.searchResults.get(this.position)).id), this.activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.popup_album_play_next:
                (new AddToQueueTask(((ArtistItem) this.activity.searchResults.get(this.position)).name, false, FileUtils.getSongs("ARTIST", "" + this.activity.query))).execute(new Void[0]);
                return true;
            // Cases 3 and 4 match the raw item ids 3 and 4, not R.id values.
            case 3:
                MusicUtils.addSongsToPlaylist(this.activity.context, item, FileUtils.getSongs("ARTIST", StringUtils.newBuilder("").append(this.activity.query).toString()));
                return true;
            case 4:
                // The playlist dialog receives the track ids of the songs the artist query finds.
                CreatePlaylistDialog playlistDialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                java.util.ArrayList<app.resources.model.AudioFile> songs = FileUtils.getSongs("ARTIST", StringUtils.newBuilder("").append(this.activity.query).toString());
                args.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(songs));
                playlistDialog.setArguments(args);
                playlistDialog.show(this.activity.getSupportFragmentManager(), "FRAGMENT_TAG");
                return true;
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
