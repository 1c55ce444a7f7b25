/*
 * Receives text-change events from an RxBinding stream and does all of its querying synchronously
 * on the thread that delivers onNext. Songs and albums come from MediaStore through the content
 * resolver, and artists and genres come from the app's own ArtistTable and GenresTable. The result
 * list mixes plain String headers with model objects: each non-empty group is added as its header
 * followed by its items. After each new query, or after a clear, the activity's adapter is pointed
 * at that list and redrawn.
 */
package app.listeners;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.obbeza.vidplayer.Activity.SearchActivity;

import app.resources.database.DatabaseHelper;
import app.resources.model.AlbumItem;
import app.resources.model.ArtistItem;
import app.resources.model.AudioFile;
import app.resources.model.GenreItem;
import app.resources.util.PreferenceHelper;
import app.support.text.util.StringUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Rebuilds activity.searchResults on each change of the trimmed search text. It runs four queries
 * in turn inside onNext(): songs, albums, artists and genres.
 */
public class SearchTextWatcher extends io.reactivex.observers.DisposableObserver<Object> {
  /**
   * The search screen whose searchText, searchResults, clearButton and adapter this observer reads
   * and writes.
   */
  public final SearchActivity activity;

  public SearchTextWatcher(SearchActivity activity) {
    this.activity = activity;
  }

  /**
   * Stream completion and errors are ignored; after either one, Rx delivers no further events, so
   * the search stops reacting to typing.
   */
  @Override
  public void onComplete() {
  }

  @Override
  public void onError(Throwable throwable) {
  }

  @Override
  public void onNext(Object textViewAfterTextChangeEvent) {

    // The cast throws ClassCastException if the stream emits anything but a
    // TextViewTextChangeEvent. Trimming makes "  abc " and "abc" the same query.
    String text = ((com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent) textViewAfterTextChangeEvent).text().toString().trim();

    // The clear button depends only on whether any non-blank text remains.
    if (text.length() == 0) {
      SearchActivity searchActivity = this.activity;
      searchActivity.clearButton.setVisibility(View.INVISIBLE);
    } else {
      SearchActivity searchActivity2 = this.activity;
      searchActivity2.clearButton.setVisibility(View.VISIBLE);
    }

    // Identical trimmed text, such as an edit that only adds trailing spaces, skips every query
    // and the adapter refresh.
    if (!text.equals(this.activity.searchText)) {
      this.activity.searchText = text;
      // The text is already trimmed, so this is a plain empty check; blank input goes to the else
      // branch, which clears the results.
      if (!text.trim().equals("")) {
        // A fresh list replaces the old one instead of clearing it, so the adapter keeps showing
        // the previous list until it is repointed below.
        this.activity.searchResults = new ArrayList<>();


        // The argument is the search text between two % signs, so LIKE matches it anywhere in the
        // title. For example, "love" matches "Endless Love". A % or _ typed by the user also acts
        // as a wildcard.
        String[] selectionArgs = {StringUtils.concat("%", activity.searchText, "%")};
        // No default is given, so a missing preference passes a null sort order and the provider
        // uses its own ordering.
        String ASC_DESC = PreferenceHelper.getInstance().preferences.getString("SONG_SORT_ORDER", null);
        String selection = MediaStore.Audio.Media.TITLE + " LIKE ?";
        // selection is a non-empty literal, so the first branch is always taken: music entries
        // with a non-empty title that matches the pattern.
        String where = !TextUtils.isEmpty(selection) ? MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + " != '' AND " + selection : MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + " != ''";
        Cursor cursorSong = this.activity.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.TRACK,
                        MediaStore.Audio.Media.ARTIST_ID
                },
                where,
                selectionArgs,
                ASC_DESC);


        ArrayList<AudioFile> songSearchResultList = new ArrayList<>();

        // moveToFirst returns false on an empty result, so no AudioFile is built and the song
        // group is left out.
        if (cursorSong != null && cursorSong.moveToFirst()) {

          do {


            // Columns are looked up by name here, so the projection order above does not matter
            // for songs.
            long thisId = cursorSong.getLong(cursorSong.getColumnIndex(MediaStore.Audio.Media._ID));
            String thisTitle = cursorSong.getString(cursorSong.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String thisAlbum = cursorSong.getString(cursorSong.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long thisAlbumId = cursorSong.getLong(cursorSong.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String thisArtist = cursorSong.getString(cursorSong.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            long thisArtistId = cursorSong.getLong(cursorSong.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
            String thisPath = cursorSong.getString(cursorSong.getColumnIndex(MediaStore.Audio.Media.DATA));
            int thisTrack = cursorSong.getInt(cursorSong.getColumnIndex(MediaStore.Audio.Media.TRACK));
            long thisDuration = cursorSong.getLong(cursorSong.getColumnIndex(MediaStore.Audio.Media.DURATION));


            songSearchResultList.add(
                    new AudioFile(
                            thisId,
                            thisTitle,
                            thisAlbum,
                            thisAlbumId,
                            thisArtist,
                            thisArtistId,
                            thisPath,
                            thisTrack,
                            thisDuration
                    )
            );
          } while (cursorSong.moveToNext());

        }
        // The cursor is closed once all rows are copied; the null check covers a provider that
        // returned no cursor.
        Cursor cursorSong2 = cursorSong;
        if (cursorSong2 != null) {
          cursorSong2.close();
        }


        ArrayList<AlbumItem> albumArrayList = new ArrayList<>();

        Context context = this.activity.context;

        String[] selectionArgs2 = new String[]{StringUtils.concat("%", this.activity.searchText, "%")};
        // Column and direction are joined with no separator, so the direction value must carry its
        // own leading space. The defaults give "album_key ASC".
        String sortOrder = PreferenceHelper.getInstance().preferences.getString("ALBUM_SORT_ORDER", "album_key") + PreferenceHelper.getInstance().preferences.getString("ALBUM_SORT_TYPE", " ASC");
        // Only the album name is matched, not the album artist.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Albums._ID,
                        MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ARTIST,
                        MediaStore.Audio.Albums.ALBUM_ART
                },
                MediaStore.Audio.Albums.ALBUM + " LIKE ?",
                selectionArgs2,
                sortOrder);

        if (cursor != null && cursor.moveToFirst()) {

          do {
            // Unlike the song loop, these columns are read by position, which depends on the
            // projection order: id, album, artist, art.
            long thisAlbumId = cursor.getLong(0);
            String albumName = cursor.getString(1);
            String albumArtist = cursor.getString(2);
            String albumArt = cursor.getString(3);
            albumArrayList.add(new AlbumItem(thisAlbumId, albumName, albumArtist, albumArt));

          } while (cursor.moveToNext());
        }
        if (cursor != null) {
          cursor.close();
        }

    // Artists are read from the app's database instead of MediaStore; a null helper throws before
    // any query runs.
    DatabaseHelper artistDb = this.activity.dbProvider.getDatabaseHelper();
        String searchString = this.activity.searchText;
        Objects.requireNonNull(artistDb);
        SQLiteDatabase sQLiteDatabase = artistDb.getDatabase();

        ArrayList<ArtistItem> artistArrayList = new ArrayList<>();

        // the search text is bound as an argument, the sort order comes from preferences
        String stringBuilder = "SELECT * FROM ArtistTable WHERE artistName LIKE ? ORDER BY "
                + PreferenceHelper.getInstance().preferences.getString("ARTIST_SORT_ORDER", "artistName")
                + PreferenceHelper.getInstance().preferences.getString("ARTIST_SORT_TYPE", " ASC");


        Cursor cursor2 = sQLiteDatabase.rawQuery(stringBuilder, new String[]{StringUtils.concat("%", searchString, "%")});


        if (cursor2 != null && cursor2.moveToFirst()) {
          do {
            // Every row needs the columns artistId, artistName, artistAlbumArt, noOfTracksByArtist
            // and noOfAlbumsByArtist. getColumnIndex returns -1 for a missing one, and reading at
            // -1 fails.
            artistArrayList.add(new ArtistItem(cursor2.getLong(cursor2.getColumnIndex("artistId")), cursor2.getString(cursor2.getColumnIndex("artistName")), cursor2.getString(cursor2.getColumnIndex("artistAlbumArt")), cursor2.getInt(cursor2.getColumnIndex("noOfTracksByArtist")), cursor2.getInt(cursor2.getColumnIndex("noOfAlbumsByArtist"))));
          } while (cursor2.moveToNext());
        }
        if (cursor2 != null) {
          cursor2.close();
        }



    // The helper is fetched again instead of reusing artistDb. The genre query has no ORDER BY, so
    // its rows come in whatever order SQLite returns.
    DatabaseHelper dbHelper = this.activity.dbProvider.getDatabaseHelper();
        String searchString2 = this.activity.searchText;
        Objects.requireNonNull(dbHelper);
        SQLiteDatabase database = dbHelper.getDatabase();

        ArrayList<GenreItem> genreArrayList = new ArrayList<>();

        String sql = "SELECT * FROM GenresTable WHERE genreName LIKE ?";

       Cursor cursorGroup = database.rawQuery(sql, new String[]{StringUtils.concat("%", searchString2, "%")});

       if (cursorGroup != null && cursorGroup.moveToFirst())
       {
         do {
           // Each genre row needs the columns genreId, genreName, genreAlbumArt and
           // noOfAlbumsInGenre.
           genreArrayList.add(new GenreItem(cursorGroup.getLong(cursorGroup.getColumnIndex("genreId")), cursorGroup.getString(cursorGroup.getColumnIndex("genreName")), cursorGroup.getString(cursorGroup.getColumnIndex("genreAlbumArt")), cursorGroup.getInt(cursorGroup.getColumnIndex("noOfAlbumsInGenre"))));
         } while (cursorGroup.moveToNext());
       }
       if (cursorGroup != null) {
         cursorGroup.close();
       }


        // Headers are plain Strings in the same list as model objects, so the adapter has to tell
        // them apart by type. For example, two songs and one genre give ["Songs", song, song,
        // "Genres", genre].
        if (!songSearchResultList.isEmpty()) {
          this.activity.searchResults.add("Songs");
          this.activity.searchResults.addAll(songSearchResultList);
        }
        if (!albumArrayList.isEmpty()) {
          this.activity.searchResults.add("Albums");
          this.activity.searchResults.addAll(albumArrayList);
        }
        if (!artistArrayList.isEmpty()) {
          this.activity.searchResults.add("Artists");
          this.activity.searchResults.addAll(artistArrayList);
        }
        if (!genreArrayList.isEmpty()) {
          this.activity.searchResults.add("Genres");
          this.activity.searchResults.addAll(genreArrayList);
        }
      } else {
        // Blank input empties the current list in place, so the adapter keeps the same list
        // instance.
        this.activity.searchResults.clear();
        activity.adapter.items = this.activity.searchResults;
        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapter.notifyDataSetChanged();
      }
      // Runs after both branches, so after a new query or a clear the adapter points at the
      // current list and redraws.
      activity.adapter.items = this.activity.searchResults;
      this.activity.adapter.notifyDataSetChanged();
      this.activity.adapter.notifyDataSetChanged();
    }


  }
}
