/*
 * Handles the per-song popup menu on the tracks screen. Each item id leads to one action on a song
 * from activity.songs: favorites, queueing, delete, share, ringtone, tag editing, or adding to an
 * existing or new playlist. Queue and favorite actions use the position given at construction.
 * Delete, share, ringtone, tag editing and playlist actions use activity.selectedPosition.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.dialog.CreatePlaylistDialog;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.Activity.TracksSubActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

public final class SongPopupMenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    private final TracksSubActivity activity;
    private final int position;
    
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final TracksSubActivity activity = this.activity;
        final int position = this.position;
        final int itemId = menuItem.getItemId();
        // Only the two playlist branches keep this true; every other id, including unknown ones,
        // clears it below, so the method returns false.
        boolean handled = true;
        // Items 3 and 4 are the playlist entries added to the menu in code
        if (itemId != 3) {
            if (itemId != 4) {
                if (itemId != R.id.popup_edit_songs_tags) {
                    switch (itemId) {
                        case R.id.popup_song_add_to_favs: {
                            activity.applicationClass.getFavorites().addFavorite(activity.songs.get(position));
                            break;
                        }
                        case R.id.popup_song_addto_queue: {
                            // The boolean, true here and false for play-next, is the only
                            // difference between the two queue actions.
                            new AddToQueueTask(activity.songs.get(position).title, true, activity.songs.get(position)).execute(new Void[0]);
                            break;
                        }
                        case R.id.popup_song_delete: {
                            // deleteSongs takes a list, so the selected song is wrapped in a
                            // one-element list; an IndexOutOfBoundsException raised inside
                            // deleteSongs is printed and not rethrown.
                            final ArrayList<AudioFile> list = new ArrayList<AudioFile>();
                            list.add(activity.songs.get(activity.selectedPosition));
                            try {
                                MusicUtils.deleteSongs(activity, list, activity);
                                break;
                            }
                            catch (IndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                                break;
                            }
                        }
                        case R.id.popup_song_play_next: {
                            new AddToQueueTask(activity.songs.get(position).title, false, activity.songs.get(position)).execute(new Void[0]);
                            break;
                        }
                        case R.id.popup_song_share: {
                            MusicUtils.shareSong(activity, activity.songs.get(activity.selectedPosition).path);
                            break;
                        }
                        case R.id.popup_song_use_as_phone_ringtone: {
                            MusicUtils.setAsRingtone(activity, activity.songs.get(activity.selectedPosition).id);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                else {
                    // Opens the tag editor with the song's path and album id.
                    // startActivityForResult lets this activity receive the outcome under request
                    // code 3565, and the editor sets RESULT_OK after a finished scan in
                    // MediaScanCompletionListener.
                    final Intent intent = new Intent(activity, Id3TagEditorActivity.class);
                    intent.putExtra("SONG_PATH", activity.songs.get(activity.selectedPosition).path);
                    intent.putExtra("ALBUM_ID", activity.songs.get(activity.selectedPosition).albumId);
                    activity.startActivityForResult(intent, 3565);
                }
                handled = false;
            }
            else {
                // The new-playlist dialog receives the song id in its PLAYLIST_IDS argument as a
                // one-element long array.
                final CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
                final Bundle arguments = new Bundle();
                arguments.putLongArray("PLAYLIST_IDS", new long[] { activity.songs.get(activity.selectedPosition).id });
                createPlaylistDialog.setArguments(arguments);
                createPlaylistDialog.show(activity.getSupportFragmentManager(), "FRAGMENT_TAG");
            }
        }
        else {
            final long[] ids = { activity.songs.get(activity.selectedPosition).id };
            // The target playlist id is read from the menu item's intent extra; 0 is used when the
            // extra is missing.
            final long playlistId = menuItem.getIntent().getLongExtra("playlist", 0L);
            MusicUtils.addToPlaylist(ApplicationClass.getInstance(), ids, playlistId);
        }
        return handled;
    }
    
    public SongPopupMenuClickListener(final TracksSubActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
}
