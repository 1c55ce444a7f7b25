/*
 * Creates all six tables in one SQLiteOpenHelper at version 1 and fills the artist and genre
 * tables from the media store straight away, so they hold data before any screen reads them.
 * recordPlay keeps play history by song id. fillLibraryTables can be run again to replace the
 * copied library rows. Every write goes through getWritableDatabase, which opens the file and runs
 * onCreate the first time.
 */
package app.resources.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import java.util.HashSet;

/** The app's own tables: equalizer presets, artists and genres (copied from the media store), recently played, top tracks and favourite songs. */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept so fillLibraryTables can reach the content resolver, including while onCreate runs.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "MusicDatabase.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE EqualizerPresetsTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, preset_name TEXT, eq_50_hz INTEGER, eq_130_hz INTEGER, eq_320_hz INTEGER, eq_800_hz INTEGER, eq_2000_hz INTEGER, eq_5000_hz INTEGER, eq_12500_hz INTEGER, eq_virtualizer INTEGER, eq_bass_boost INTEGER, eq_reverb INTEGER)");
        db.execSQL("CREATE TABLE ArtistTable (artistId INTEGER PRIMARY KEY, artistName TEXT, artistAlbumArt TEXT, noOfTracksByArtist INTEGER, noOfAlbumsByArtist INTEGER)");
        db.execSQL("CREATE TABLE GenresTable (genreId INTEGER PRIMARY KEY, genreName TEXT, genreAlbumArt TEXT, noOfAlbumsInGenre INTEGER)");
        // songId is the primary key in the last three tables, so each song has at most one row in
        // each of them.
        db.execSQL("CREATE TABLE RecentlyPlayedTable (songId INTEGER PRIMARY KEY, lastPlayed INTEGER)");
        db.execSQL("CREATE TABLE TopTracksTable (songId INTEGER PRIMARY KEY, playCount INTEGER)");
        db.execSQL("CREATE TABLE FavouritesTable (songId INTEGER PRIMARY KEY)");
        // Uses the db passed to onCreate, because getWritableDatabase cannot be called while
        // onCreate is still running.
        fillLibraryTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Keeps a played song in RecentlyPlayedTable (with the time) and counts it in TopTracksTable. */
    public void recordPlay(long songId) {
        SQLiteDatabase db = getWritableDatabase();
        // INSERT OR REPLACE keeps one row per song and overwrites lastPlayed with the current
        // epoch milliseconds.
        db.execSQL("INSERT OR REPLACE INTO RecentlyPlayedTable (songId, lastPlayed) VALUES (?, ?)", new Object[]{songId, System.currentTimeMillis()});
        // Creates the counter at 0 only when it is missing, so the UPDATE below always finds a
        // row: a first play ends at 1, and a third play goes from 2 to 3.
        db.execSQL("INSERT OR IGNORE INTO TopTracksTable (songId, playCount) VALUES (?, 0)", new Object[]{songId});
        db.execSQL("UPDATE TopTracksTable SET playCount = playCount + 1 WHERE songId = ?", new Object[]{songId});
    }

    /** Copies the media store's artists and genres into ArtistTable and GenresTable. */
    public void fillLibraryTables(SQLiteDatabase db) {
        // Both tables are emptied first, so a rerun replaces rows instead of duplicating them;
        // artistAlbumArt and genreAlbumArt are not written here and stay null.
        db.delete("ArtistTable", null, null);
        db.delete("GenresTable", null, null);
        // Column indices 0 to 3 below follow this projection's order.
        Cursor artists = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "artist", "number_of_tracks", "number_of_albums"}, null, null, null);
        // A null cursor leaves ArtistTable empty.
        if (artists != null) {
            while (artists.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("artistId", artists.getLong(0));
                values.put("artistName", artists.getString(1));
                values.put("noOfTracksByArtist", artists.getInt(2));
                values.put("noOfAlbumsByArtist", artists.getInt(3));
                // Because artistId is the primary key, a repeated id makes this insert fail for
                // that row; SQLiteDatabase.insert reports that by returning -1 rather than
                // throwing.
                db.insert("ArtistTable", null, values);
            }
            artists.close();
        }
        Cursor genres = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "name"}, null, null, null);
        if (genres != null) {
            while (genres.moveToNext()) {
                // A set, so several songs from one album count once: a genre with five songs
                // spread over two albums stores 2.
                HashSet<Long> albums = new HashSet<>();
                // One extra query per genre lists that genre's member songs through its members
                // URI.
                Cursor members = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genres.getLong(0)),
                        new String[]{"album_id"}, null, null, null);
                if (members != null) {
                    while (members.moveToNext()) {
                        albums.add(members.getLong(0));
                    }
                    members.close();
                }
                ContentValues values = new ContentValues();
                values.put("genreId", genres.getLong(0));
                values.put("genreName", genres.getString(1));
                values.put("noOfAlbumsInGenre", albums.size());
                db.insert("GenresTable", null, values);
            }
            genres.close();
        }
    }
}
