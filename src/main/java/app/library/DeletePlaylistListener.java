/*
 * Dialog button handler that deletes one playlist from the media store, then reloads the fragment,
 * shows a toast and closes the dialog.
 */
package app.library;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.obbeza.vidplayer.R;

public final class DeletePlaylistListener implements DialogInterface.OnClickListener {
    public final AlbumFragment activity;
    /**
     * Index into activity.albums captured when the listener is built; the entry read at click time
     * is whatever sits at that index then.
     */
    public final int playlistPosition;


    @Override
    public final void onClick(final DialogInterface dialogInterface, final int id) {
        AlbumFragment activity = this.activity;
        int playlistPosition = this.playlistPosition;
        // The playlist uri is the external playlists uri with the entry's id appended.
        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, activity.albums.get(playlistPosition).id);
        ContentResolver resolver = activity.context.getContentResolver();
        resolver.delete(deleteUri, null, null);
        // onResume is called directly to reload the list after the delete.
        activity.onResume();
        Toast.makeText(activity.getActivity(), R.string.playlist_deleted, Toast.LENGTH_SHORT).show();
        dialogInterface.dismiss();
    }
    public DeletePlaylistListener(final AlbumFragment activity, final int playlistPosition) {
        this.activity = activity;
        this.playlistPosition = playlistPosition;
    }

}
