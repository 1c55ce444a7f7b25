/*
 * Reads the media-store playlists (id and name, sorted by name) off the main thread. On the main
 * thread it then replaces the fragment's list, refreshes its adapter, and shows either the list or
 * the empty state depending on whether any playlist came back. The fragment's context, adapter,
 * emptyStateLayout and recyclerView must already exist when the task runs.
 */
package app.player.core.tasks;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import app.library.AlbumFragment;
import app.player.core.models.Album;

import java.util.ArrayList;

/** Loads the media-store playlists into AlbumFragment and shows its list or its empty state. */
public class AlbumLoaderTask extends AsyncTask<Void, Void, ArrayList<Album>> {
    public final AlbumFragment fragment;

    public AlbumLoaderTask(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<Album> doInBackground(Void... voids) {
        ArrayList<Album> playlists = new ArrayList<>();
        Cursor cursor = fragment.context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME}, null, null,
                MediaStore.Audio.Playlists.NAME);
        // A null cursor leaves the list empty, which shows the empty state.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices 0 and 1 follow the projection order: id, then name.
                playlists.add(new Album(cursor.getLong(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return playlists;
    }

    @Override
    public void onPostExecute(ArrayList<Album> playlists) {
        fragment.albums = playlists;
        fragment.adapter.notifyDataSetChanged();
        // The two views are toggled opposite to each other, so exactly one of them is visible.
        fragment.emptyStateLayout.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.recyclerView.setVisibility(playlists.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
