// Stand-in for the host's media store provider (content://media), which Robolectric lacks: SQLite-backed, serving
// the MediaStore URIs and columns the app queries, inserts and deletes. The host (the start and the tests) registers
// it and fills it from the media files it creates.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final String FILES = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT, title_key TEXT,"
            + " mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER, date_added INTEGER,"
            + " date_modified INTEGER, bucket_id TEXT, bucket_display_name TEXT, album TEXT, album_id INTEGER,"
            + " album_key TEXT, artist TEXT, artist_id INTEGER, artist_key TEXT, track INTEGER, year INTEGER,"
            + " is_music INTEGER, width INTEGER, height INTEGER";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // With a null name the database lives only in memory, so every row is gone when the
        // provider goes, unlike the host's media store, which keeps its database on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (" + FILES + ")");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER, video_id INTEGER, kind INTEGER)");
                db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
                db.execSQL("CREATE TABLE genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER, genre_id INTEGER)");
                db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                        + " date_added INTEGER, date_modified INTEGER)");
                db.execSQL("CREATE TABLE playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                        + " playlist_id INTEGER, play_order INTEGER)");
                db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2");
                db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
                db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
                db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, album_key, MAX(artist) AS artist,"
                        + " MAX(artist_id) AS artist_id, COUNT(*) AS numsongs, COUNT(*) AS number_of_songs,"
                        + " MIN(year) AS minyear, MAX(year) AS maxyear, NULL AS album_art FROM audio GROUP BY album_id");
                db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                        + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
                db.execSQL("CREATE VIEW genre_members AS SELECT audio.*, audio._id AS audio_id, genre_id FROM audio"
                        + " JOIN genres_map ON audio._id = genres_map.audio_id");
                db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, audio_id, playlist_id, play_order, _data,"
                        + " _display_name, title, mime_type, _size, duration, date_added, album, album_id, artist, artist_id,"
                        + " track, year, is_music FROM playlists_map m JOIN audio a ON a._id = m.audio_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table or view a URI names, and the row condition its path adds. */
    private static final class Target {
        String table;
        String where;
        String[] args = new String[0];
        int mediaType;
    }

    private static Target target(Uri uri) {
        List<String> s = uri.getPathSegments();
        Target t = new Target();
        String kind = s.size() > 1 ? s.get(1) : "";
        String sub = s.size() > 2 ? s.get(2) : "";
        if (sub.equals("thumbnails")) {
            t.table = "thumbnails";
        } else if (kind.equals("file")) {
            t.table = "files";
            idAt(t, s, 2, "_id");
        } else if (kind.equals("images") || kind.equals("video")) {
            t.table = kind;
            t.mediaType = kind.equals("images") ? 1 : 3;
            idAt(t, s, 3, "_id");
        } else if (sub.equals("media")) {
            t.table = "audio";
            t.mediaType = 2;
            idAt(t, s, 3, "_id");
        } else if (sub.equals("albums") || sub.equals("artists")) {
            t.table = sub;
            idAt(t, s, 3, "_id");
        } else if (sub.equals("genres") || sub.equals("playlists")) {
            boolean members = s.size() > 4 && s.get(4).equals("members");
            String owner = sub.equals("genres") ? "genre_id" : "playlist_id";
            t.table = members ? (sub.equals("genres") ? "genre_members" : "playlist_members") : sub;
            idAt(t, s, 3, members ? owner : "_id");
            if (members) idAt(t, s, 5, "_id");
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return t;
    }

    private static void idAt(Target t, List<String> s, int index, String column) {
        if (s.size() > index) {
            t.where = DatabaseUtils.concatenateWhere(t.where, column + " = ?");
            t.args = DatabaseUtils.appendSelectionArgs(t.args, new String[]{s.get(index)});
        }
    }

    /** The path's arguments, then the caller's (which may be null). */
    private static String[] args(Target t, String[] selectionArgs) {
        return selectionArgs == null ? t.args : DatabaseUtils.appendSelectionArgs(t.args, selectionArgs);
    }

    /** The table rows are written to, for a view that a URI names. */
    private static String writable(String table) {
        switch (table) {
            case "audio": case "video": case "images": return "files";
            case "genre_members": return "genres_map";
            case "playlist_members": return "playlists_map";
            default: return table;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        Cursor cursor = helper.getReadableDatabase().query(t.table, projection, DatabaseUtils.concatenateWhere(t.where, selection),
                args(t, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        ContentValues row = new ContentValues(values);
        List<String> s = uri.getPathSegments();
        long now = System.currentTimeMillis() / 1000;
        if (t.table.equals("files") || t.mediaType != 0) {
            fillFile(row, t.mediaType);
        } else if (t.table.equals("genre_members")) {
            row.put("genre_id", Long.parseLong(s.get(3)));
        } else if (t.table.equals("playlist_members")) {
            row.put("playlist_id", Long.parseLong(s.get(3)));
        } else if (t.table.equals("playlists")) {
            if (!row.containsKey("date_added")) row.put("date_added", now);
            row.put("date_modified", now);
        }
        long id = helper.getWritableDatabase().insert(writable(t.table), null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** What the host's scanner reads off a media file: names, type, size, dates, folder, album and artist ids. */
    private void fillFile(ContentValues row, int mediaType) {
        // Only the file's name, length and dates are read here; the host's scanner also reads tags
        // inside the file for title, artist, album, duration and track, which this stub never
        // does.
        File file = new File(row.getAsString("_data"));
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        if (!row.containsKey("_display_name")) row.put("_display_name", name);
        if (!row.containsKey("title")) row.put("title", dot < 0 ? name : name.substring(0, dot));
        if (!row.containsKey("title_key")) row.put("title_key", row.getAsString("title").toLowerCase());
        if (!row.containsKey("mime_type")) row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        String mime = row.getAsString("mime_type");
        if (mediaType == 0 && mime != null) {
            mediaType = mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
        }
        row.put("media_type", mediaType);
        if (!row.containsKey("_size")) row.put("_size", file.length());
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000);
        if (!row.containsKey("date_modified")) row.put("date_modified", file.lastModified() / 1000);
        File parent = file.getParentFile();
        if (parent != null) {
            row.put("bucket_display_name", parent.getName());
            row.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
        }
        if (mediaType == 2) {
            if (!row.containsKey("is_music")) row.put("is_music", 1);
            if (!row.containsKey("album")) row.put("album", parent == null ? "" : parent.getName());
            if (!row.containsKey("artist")) row.put("artist", "<unknown>");
            row.put("album_key", row.getAsString("album").toLowerCase());
            row.put("artist_key", row.getAsString("artist").toLowerCase());
            if (!row.containsKey("album_id")) row.put("album_id", idOf("album_key", row.getAsString("album_key"), "album_id"));
            if (!row.containsKey("artist_id")) row.put("artist_id", idOf("artist_key", row.getAsString("artist_key"), "artist_id"));
        }
    }

    /** The id already given to a key, or the next free one. */
    private long idOf(String keyColumn, String key, String idColumn) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor c = db.query("files", new String[]{idColumn}, keyColumn + " = ?", new String[]{key}, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(" + idColumn + "), 0) + 1 FROM files", null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = DatabaseUtils.concatenateWhere(t.where, selection);
        String[] args = args(t, selectionArgs);
        if (t.mediaType != 0) {
            where = DatabaseUtils.concatenateWhere(where, "media_type = " + t.mediaType);
        }
        if (t.table.equals("playlists")) {
            db.delete("playlists_map", "playlist_id IN (SELECT _id FROM playlists WHERE " + (where == null ? "1" : where) + ")", args);
        }
        // Only rows are removed and the media files on disk are left in place, while the host's
        // provider also removes the file behind a deleted media row.
        int count = db.delete(writable(t.table), where, args);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        int count = helper.getWritableDatabase().update(writable(t.table), values, DatabaseUtils.concatenateWhere(t.where, selection),
                args(t, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the host's provider answers with a MIME type for each media URI.
        return null;
    }

    /** The host's scan of one media file: its row in the media store, with the columns given in pairs. */
    public static Uri scan(Context context, File file, Object... columns) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        for (int i = 0; i + 1 < columns.length; i += 2) {
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        return context.getContentResolver().insert(Uri.parse("content://media/external/file"), values);
    }
}
