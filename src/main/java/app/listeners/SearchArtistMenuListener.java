package app.listeners;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

import app.common.util.FileUtils;
import app.dialog.CreatePlaylistDialog;
import app.player.core.models.ArtistItem;
import app.player.core.tasks.AddToQueueTask;
import app.player.core.utils.MusicUtils;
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
                (new AddToQueueTask(((ArtistItem) this.activity.items.get(this.position)).name, true, StringUtils.appendAndBuild(StringUtils.newBuilder(""), this.activity.query, "ARTIST"))).execute(new Void[0]);
                return true;
            case R.id.popup_album_delete:
                // A failed delete is only logged, and the click still returns true.
                try {
                    MusicUtils.deleteFile(this.activity, FileUtils.buildPath("ARTIST", "" + ((ArtistItem) this.activity.items.get(this.position)).id), this.activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.popup_album_play_next:
                (new AddToQueueTask(((ArtistItem) this.activity.items.get(this.position)).name, false, StringUtils.appendAndBuild(StringUtils.newBuilder(""), this.activity.query, "ARTIST"))).execute(new Void[0]);
                return true;
            // Cases 3 and 4 match the raw item ids 3 and 4, not R.id values.
            case 3:
                MusicUtils.handleItemAction(this.activity.context, item, FileUtils.buildPath("ARTIST", StringUtils.newBuilder("").append(this.activity.query).toString()));
                return true;
            case 4:
                // The playlist dialog receives the track ids resolved from the artist query path.
                CreatePlaylistDialog playlistDialog = new CreatePlaylistDialog();
                Bundle args = new Bundle();
                String path = FileUtils.buildPath("ARTIST", StringUtils.newBuilder("").append(this.activity.query).toString());
                args.putLongArray("PLAYLIST_IDS", MusicUtils.getPlaylistIds(path));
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
