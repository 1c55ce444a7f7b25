/*
 * Holds process-wide state for the player. That state is the singleton instance, the bound
 * MusicService with its flag, the playback controller and a database helper created when first
 * asked for. instance is set in onCreate, so getInstance and getGridSpanCount depend on the
 * application having been created. Favorites writes song ids into FavouritesTable through the same
 * database helper.
 */
package com.obbeza.vidplayer.Utils;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.player.core.playback.PlaybackController;
import app.resources.database.DatabaseHelper;
import app.resources.model.AudioFile;

import com.obbeza.vidplayer.Service.MusicService;

/** The application: holds the bound music service, the playback controller, the database and the song favourites. */
public class ApplicationClass extends Application {
    /**
     * Null until onCreate runs.
     */
    private static ApplicationClass instance;
    public MusicService musicService;
    /**
     * Readers such as the bottom bar use musicService only while this is true.
     */
    public boolean serviceBound;
    public PlaybackController playbackController;
    private DatabaseHelper databaseHelper;
    private final Favorites favorites = new Favorites();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        playbackController = new PlaybackController(this);
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    /** Album grid columns: one per 180 dp of screen width, at least two. */
    public static int getGridSpanCount() {
        // Integer division: 411 dp gives 2, 800 dp gives 4, and 300 dp gives 1, which is raised to
        // 2.
        return Math.max(2, instance.getResources().getConfiguration().screenWidthDp / 180);
    }

    public DatabaseHelper getDatabaseHelper() {
        // Created on first use and reused after that, so all callers share one helper.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this);
        }
        return databaseHelper;
    }

    public Favorites getFavorites() {
        return favorites;
    }

    /** Favourite songs, kept in the database's FavouritesTable. */
    public class Favorites {
        public void addSong(AudioFile song) {
            ContentValues values = new ContentValues();
            values.put("songId", song.id);
            // CONFLICT_IGNORE skips a row that the table's constraints reject, for example a
            // repeated songId under a unique key, instead of throwing.
            getDatabaseHelper().getDatabase().insertWithOnConflict("FavouritesTable", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }

        public void addFavorite(AudioFile song) {
            // Does the same as addSong.
            addSong(song);
        }
    }
}
