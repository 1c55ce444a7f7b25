/*
 * Finds the albums of the favourite songs. Each song id from FavouritesTable is mapped to an album
 * id through its own media store lookup. The full album list from AlbumSource is then filtered to
 * those ids, so it keeps AlbumSource's sort order.
 */
package app.common.util;

import android.database.Cursor;
import android.provider.MediaStore;

import app.library.AlbumSource;
import app.resources.model.AlbumItem;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.HashSet;

/** Home's favourites. */
public class AppUtils {

    /** The albums (in AlbumSource's order) that hold a song of FavouritesTable. */
    public static ArrayList<AlbumItem> loadFavourites() {
        ApplicationClass app = ApplicationClass.getInstance();
        // A set, so several favourites from one album yield that album once.
        HashSet<Long> albumIds = new HashSet<>();
        Cursor favourites = app.getDatabaseHelper().getDatabase().query("FavouritesTable", new String[]{"songId"}, null, null, null, null, null);
        while (favourites.moveToNext()) {
            Cursor song = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.ALBUM_ID},
                    MediaStore.Audio.Media._ID + " = ?", new String[]{favourites.getString(0)}, null);
            // A favourite that the store no longer lists adds nothing.
            if (song != null) {
                if (song.moveToFirst()) {
                    albumIds.add(song.getLong(0));
                }
                song.close();
            }
        }
        favourites.close();
        ArrayList<AlbumItem> albums = AlbumSource.INSTANCE.call();
        // Albums not in the set are removed in place from the freshly loaded list.
        albums.removeIf(album -> !albumIds.contains(album.id));
        return albums;
    }
}
