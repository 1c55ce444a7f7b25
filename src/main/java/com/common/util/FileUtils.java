package com.common.util;

import android.database.Cursor;
import android.provider.MediaStore;

import app.resources.model.AudioFile;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** Media-store song queries; getSongs source "ALBUMS" takes an album id, "ARTIST" an artist id or name. */
public class FileUtils {
    public static ArrayList<AudioFile> getSongs(String source, String value) {
        if ("ARTIST".equals(source)) {
            return querySongs("is_music != 0 AND (artist_id = ? OR artist = ?)", new String[]{value, value}, "title_key");
        }
        return querySongs("is_music != 0 AND album_id = ?", new String[]{value}, "track, title_key");
    }

    /** The songs matching a selection, in the given order; empty when there is no cursor. */
    public static ArrayList<AudioFile> querySongs(String selection, String[] args, String order) {
        ArrayList<AudioFile> songs = new ArrayList<>();
        Cursor cursor = ApplicationClass.getInstance().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title", "album", "album_id", "artist", "artist_id", "_data", "track", "duration"},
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
