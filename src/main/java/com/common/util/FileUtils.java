/*
 * Reads songs from the Android media store into lists of AudioFile. getSongs picks the table,
 * filter and sort order from the source. The general querySongs overload runs the query with a
 * fixed nine-column projection and turns each row into one AudioFile, in cursor order. The shorter
 * overload reads the main audio table, with _id as the song id.
 */
package com.common.util;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.resources.model.AudioFile;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** Media-store song queries; getSongs source "ALBUMS" takes an album id, "ARTIST" an artist id, "PLAYLISTS" a playlist id. */
public class FileUtils {
    /**
     * Any source other than ARTIST or PLAYLISTS falls through to the album query, and that
     * includes null and unknown strings.
     */
    public static ArrayList<AudioFile> getSongs(String source, String value) {
        if ("ARTIST".equals(source)) {
            return querySongs("is_music != 0 AND artist_id = ?", new String[]{value}, "title_key");
        }
        if ("PLAYLISTS".equals(source)) {
            // value must parse as a long, so a null or non-numeric value throws
            // NumberFormatException before any query runs. Member rows hold the song id in
            // audio_id, and play_order keeps the playlist's own order.
            return querySongs(MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(value)), "audio_id", null, null, "play_order");
        }
        // Album songs are sorted by track number first, then by title key for songs with equal
        // track numbers.
        return querySongs("is_music != 0 AND album_id = ?", new String[]{value}, "track, title_key");
    }

    /** The songs matching a selection, in the given order; empty when there is no cursor. */
    public static ArrayList<AudioFile> querySongs(String selection, String[] args, String order) {
        return querySongs(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", selection, args, order);
    }

    /** The same from another song table, whose song id is in idColumn. */
    public static ArrayList<AudioFile> querySongs(Uri uri, String idColumn, String selection, String[] args, String order) {
        ArrayList<AudioFile> songs = new ArrayList<>();
        // The projection order fixes the cursor indices read below: 0 id, 1 title, 2 album, 3
        // album id, 4 artist, 5 artist id, 6 path, 7 track, 8 duration. Change both together.
        Cursor cursor = ApplicationClass.getInstance().getContentResolver().query(uri,
                new String[]{idColumn, "title", "album", "album_id", "artist", "artist_id", "_data", "track", "duration"},
                selection, args, order);
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            songs.add(new AudioFile(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                    cursor.getString(4), cursor.getLong(5), cursor.getString(6), cursor.getInt(7), cursor.getLong(8)));
        }
        cursor.close();
        return songs;
    }
}
