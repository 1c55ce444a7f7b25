/*
 * Handles the popup menu of a song row in the search results. Each branch casts an entry of
 * activity.searchResults to AudioFile, then either calls a MusicUtils helper on it (playlist add,
 * delete, share, ringtone) or hands it to the tag editor, a playlist dialog or an AddToQueueTask.
 * Only the two playlist branches report the click as handled.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;

import app.dialog.CreatePlaylistDialog;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class SongMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final SearchActivity activity;
    /**
     * Index into searchResults given when the menu was built. The queue and delete branches read
     * it; the others read activity.selectedPosition instead.
     */
    public final int position;

    public SongMenuListener(SearchActivity searchActivity, int position) {
        this.activity = searchActivity;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled;
        SearchActivity activity = this.activity;
        int i = this.position;
        Objects.requireNonNull(activity);
        int itemId = menuItem.getItemId();
        // The fixed ids 3 and 4 are checked first; any other id falls through to the inner switch
        // on menu resource ids.
        switch (itemId) {
            // add to an existing playlist
            case 3:
                // The entry must be an AudioFile; a String section header at that index throws
                // ClassCastException. The playlist id travels as the "playlist" long extra on the
                // item's Intent, and a missing extra gives 0.
                long[] songIds = {((AudioFile) activity.searchResults.get(activity.selectedPosition)).id};
                MusicUtils.addToPlaylist(activity.context, songIds, menuItem.getIntent().getLongExtra("playlist", 0L));
                handled = true;
                break;
            // create a new playlist
            case 4:
                // The dialog gets the song id in a one-element long array under PLAYLIST_IDS and
                // is shown under the tag FRAGMENT_TAG.
                CreatePlaylistDialog playlistCreateDialog = new CreatePlaylistDialog();
                Bundle createBundle = new Bundle();
                createBundle.putLongArray("PLAYLIST_IDS", new long[]{((AudioFile) activity.searchResults.get(activity.selectedPosition)).id});
                playlistCreateDialog.setArguments(createBundle);
                playlistCreateDialog.show(activity.getSupportFragmentManager(), "FRAGMENT_TAG");
                handled = true;
                break;
            default:
                switch (itemId) {
                    case R.id.popup_edit_songs_tags:
                        Intent intent = new Intent(activity, Id3TagEditorActivity.class);
                        intent.putExtra("SONG_PATH", ((AudioFile) activity.searchResults.get(activity.selectedPosition)).path);
                        intent.putExtra("ALBUM_ID", ((AudioFile) activity.searchResults.get(activity.selectedPosition)).albumId);
                        // The tag editor's reply comes back to the activity with request code
                        // 3565, and it gets both the file path and the album id.
                        activity.startActivityForResult(intent, 3565);
                        // This branch and the rest of the inner switch return false even after
                        // their action has run.
                        handled = false;
                        break;
                    case R.id.popup_song_addto_queue:
                        // The boolean argument is the only difference between add-to-queue (true)
                        // and play-next (false).
                        new AddToQueueTask(((AudioFile) activity.searchResults.get(i)).title, true, (AudioFile) activity.searchResults.get(i)).execute(new Void[0]);
                        handled = false;
                        break;
                    case R.id.popup_song_delete:
                        ArrayList<AudioFile> arrayList = new ArrayList<>();
                        arrayList.add((AudioFile) activity.searchResults.get(i));
                        // Any exception from deleteSongs is printed and swallowed, so the handler
                        // still returns normally. The activity is passed in two parameter
                        // positions.
                        try {
                            MusicUtils.deleteSongs(activity, arrayList, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handled = false;
                        break;
                    case R.id.popup_song_play_next:
                        new AddToQueueTask(((AudioFile) activity.searchResults.get(i)).title, false, (AudioFile) activity.searchResults.get(i)).execute(new Void[0]);
                        handled = false;
                        break;
                    case R.id.popup_song_share:
                        // Share uses the file path, while the ringtone branch below uses the media
                        // id.
                        MusicUtils.shareSong(activity, ((AudioFile) activity.searchResults.get(activity.selectedPosition)).path);
                        handled = false;
                        break;
                    case R.id.popup_song_use_as_phone_ringtone:
                        MusicUtils.setAsRingtone(activity, ((AudioFile) activity.searchResults.get(activity.selectedPosition)).id);
                        handled = false;
                        break;
                    default:
                        // Unknown ids do nothing and report the click as not handled.
                        handled = false;
                        break;
                }
        }
        return handled;
    }
}
