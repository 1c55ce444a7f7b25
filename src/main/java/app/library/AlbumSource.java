/*
 * Queries the media store's album table for id, title and artist, skipping albums whose title is
 * empty. It builds one AlbumItem per row, with the art Uri string as its last field.
 */
package app.library;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import app.resources.model.AlbumItem;
import app.resources.util.PreferenceHelper;
import app.utils.MusicUtils;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Loads every album of the media store, sorted by ALBUM_SORT_ORDER and ALBUM_SORT_TYPE; the art is the album-art Uri. */
public final class AlbumSource implements Callable<ArrayList<AlbumItem>> {
    /**
     * Holds no state of its own and is shared; AppUtils calls it to filter favourite albums.
     */
    public static final AlbumSource INSTANCE = new AlbumSource();

    @Override
    public ArrayList<AlbumItem> call() {
        SharedPreferences prefs = PreferenceHelper.getInstance().preferences;
        ArrayList<AlbumItem> albums = new ArrayList<>();
        // The sort clause joins the two preferences with no space between them. The defaults give
        // "album_key ASC", so a stored type must keep its leading space.
        Cursor cursor = ApplicationClass.getInstance().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST},
                MediaStore.Audio.Albums.ALBUM + " != ?", new String[]{""},
                prefs.getString("ALBUM_SORT_ORDER", "album_key") + prefs.getString("ALBUM_SORT_TYPE", " ASC"));
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The art Uri is built from the album id alone; nothing here checks that the art
                // exists.
                albums.add(new AlbumItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2), MusicUtils.albumArtUri(cursor.getLong(0)).toString()));
            }
            cursor.close();
        }
        return albums;
    }
}
