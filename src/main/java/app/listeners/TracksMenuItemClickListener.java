/*
 * Handles the overflow menu for a whole track list on the tracks screen, applying each action to
 * every song in activity.songs rather than to one song. Ids 3 and 4 go to playlist handling; the
 * rest go to search, queueing, delete, shuffle or tag editing. It returns false for every item.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.dialog.CreatePlaylistDialog;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.Activity.TracksSubActivity;
import com.obbeza.vidplayer.R;

public final class TracksMenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    private final TracksSubActivity activity;
    
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final TracksSubActivity activity = this.activity;
        final int itemId = menuItem.getItemId();
        // Items 3 and 4 are the playlist entries added to the menu in code
        if (itemId != 3) {
            if (itemId != 4) {
                switch (itemId) {
                    case R.id.action_search: {
                        // Searches by the list's title through a generic SEARCH intent that names
                        // no target component, so the system resolves the receiving activity.
                        Intent intent = new Intent("android.intent.action.SEARCH");
                        intent.putExtra("query", activity.title);
                        activity.startActivity(intent);
                        break;
                    }
                    case R.id.menu_add_to_queue: {
                        // Queue, play-next and shuffle are skipped for an empty list, so no task
                        // or controller call runs with zero songs.
                        if (activity.songs.size() != 0) {
                            new AddToQueueTask(activity.title, true, activity.songs).execute(new Void[0]);
                        }
                        break;
                    }
                    case R.id.menu_delete: {
                        try {
                            // Deletes the whole list; an IndexOutOfBoundsException from
                            // deleteSongs is printed and not rethrown.
                            MusicUtils.deleteSongs(activity, activity.songs, activity);
                        }
                        catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    }
                    case R.id.menu_edit_tags: {
                        Toast.makeText(activity.context, "Need to be implemented.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case R.id.menu_play_next: {
                        if (activity.songs.size() != 0) {
                            // Same as add-to-queue except for the false flag, which is the only
                            // thing that separates the two entries.
                            new AddToQueueTask(activity.title, false, activity.songs).execute(new Void[0]);
                        }
                        break;
                    }
                    case R.id.menu_shuffle: {
                        if (activity.songs.size() != 0) {
                            activity.applicationClass.playbackController.shuffleAll(activity.songs);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            else {
                final CreatePlaylistDialog createPlaylistDialog = new CreatePlaylistDialog();
                final Bundle arguments = new Bundle();
                // Every song id goes into PLAYLIST_IDS, so the new-playlist dialog receives the
                // whole list.
                arguments.putLongArray("PLAYLIST_IDS", MusicUtils.getSongIds(activity.songs));
                createPlaylistDialog.setArguments(arguments);
                createPlaylistDialog.show(activity.getSupportFragmentManager(), "FRAGMENT_TAG");
            }
        }
        else {
            // The whole list and the menu item itself are handed to MusicUtils.addSongsToPlaylist,
            // whereas the per-song menu reads the playlist extra itself.
            MusicUtils.addSongsToPlaylist(activity.context, menuItem, activity.songs);
        }
        return false;
    }
    
    public TracksMenuItemClickListener(final TracksSubActivity activity) {
        this.activity = activity;
    }
}
