/*
 * Queries the media store for every music track with a non-empty title and turns each row into an
 * AudioFile, sorted by two preference strings. A missing cursor gives an empty list.
 */
package app.library;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import app.resources.model.AudioFile;
import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Loads every song of the media store, sorted by SONG_SORT_ORDER and SONG_SORT_TYPE. */
public final class SongListLoader implements Callable<ArrayList<AudioFile>> {
    /**
     * Holds no state and is shared; the preferences are read again on each call, so a changed sort
     * applies from the next load.
     */
    public static final SongListLoader INSTANCE = new SongListLoader();

    @Override
    public ArrayList<AudioFile> call() {
        SharedPreferences prefs = PreferenceHelper.getInstance().preferences;
        ArrayList<AudioFile> songs = new ArrayList<>();
        // The sort clause joins the two preferences with no space, so the defaults give "title_key
        // ASC" and a stored type must keep its leading space.
        Cursor cursor = ApplicationClass.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + "=? AND " + MediaStore.Audio.Media.TITLE + " != ?", new String[]{"1", ""},
                prefs.getString("SONG_SORT_ORDER", "title_key") + prefs.getString("SONG_SORT_TYPE", " ASC"));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The indexes follow the projection in the constructor's argument order: 0 id, 1
                // title, 2 album, 3 album id, 4 artist, 5 artist id, 6 path, 7 track, 8 duration.
                // Reorder both together.
                songs.add(new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3), cursor.getString(4),
                        cursor.getLong(5), cursor.getString(6), cursor.getInt(7), cursor.getLong(8)));
            }
            cursor.close();
        }
        return songs;
    }
}
