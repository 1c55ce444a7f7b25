/*
 * Acts on one song's popup choice. The song is looked up by position in the fragment's list when
 * the item is clicked. It is then added to a playlist, a new playlist, favourites or the queue, or
 * it is deleted, shared or set as the ringtone.
 */
package app.library;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.CreatePlaylistDialog;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.R;

import java.util.ArrayList;

/**
 * Popup menu handler for one song of the all-songs page, addressed by position in fragment.songs.
 */
public final class SongListMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SongListFragment fragment;
    public final int position;

    public SongListMenuClickListener(SongListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Looked up at click time, so the list must still hold the same song at this position.
        AudioFile song = fragment.songs.get(position);
        switch (item.getItemId()) {
            case 3:
                // The target playlist id comes from the item's intent extra "playlist", or 0 when
                // the extra is absent.
                MusicUtils.addToPlaylist(fragment.getContext(), new long[]{song.id}, item.getIntent().getLongExtra("playlist", 0));
                return true;
            case 4:
                CreatePlaylistDialog dialog = new CreatePlaylistDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the song as a one-element id array under PLAYLIST_IDS.
                bundle.putLongArray("PLAYLIST_IDS", new long[]{song.id});
                dialog.setArguments(bundle);
                dialog.show(fragment.getActivity().getSupportFragmentManager(), "FRAGMENT_TAG");
                return true;
            case R.id.popup_song_add_to_favs:
                fragment.app.getFavorites().addSong(song);
                break;
            case R.id.popup_song_addto_queue:
            case R.id.popup_song_play_next:
                // One task serves both items: the boolean is true for add to queue and false for
                // play next.
                new AddToQueueTask(song.title, item.getItemId() == R.id.popup_song_addto_queue, song).execute();
                break;
            case R.id.popup_song_delete:
                ArrayList<AudioFile> list = new ArrayList<>();
                list.add(song);
                // The fragment is passed twice, as the caller and as the listener argument.
                MusicUtils.deleteSongs(fragment, list, fragment);
                break;
            case R.id.popup_song_share:
                MusicUtils.shareSong(fragment.getActivity(), song.path);
                break;
            case R.id.popup_song_use_as_phone_ringtone:
                MusicUtils.setAsRingtone((AppCompatActivity) fragment.getActivity(), song.id);
                break;
        }
        return false;
    }
}
