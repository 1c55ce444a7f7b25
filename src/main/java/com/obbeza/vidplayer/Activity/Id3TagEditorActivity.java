/*
 * Loads a song's tags from the SONG_PATH file into editable fields and writes edited values back
 * with jaudiotagger. onCreate reads the extras, shows the album art for ALBUM_ID, calls readTags
 * to fill the inputs, and hands the back, search and save buttons to their listeners. writeTags
 * reads the file again, applies every new* value that is not null, and commits. The header drag
 * shares one SlidingPanelState between the gesture detector built here and Id3TagTouchListener. A
 * file on the SD card with no persisted URI grant triggers a permission dialog, and
 * onActivityResult either keeps the granted tree permission or closes the screen.
 */
package com.obbeza.vidplayer.Activity;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.tag.FieldDataInvalidException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.IOException;

import app.dialog.AskPermissionDialog;
import app.listeners.Id3BackListener;
import app.listeners.Id3SearchClickListener;
import app.listeners.Id3TagCancelListener;
import app.listeners.Id3TagDismissListener;
import app.listeners.Id3TagSaveClickListener;
import app.listeners.Id3TagTouchListener;
import app.listeners.ScrollParallaxListener;
import app.panel.SlidingPanelState;
import app.utils.MusicUtils;
import io.reactivex.disposables.CompositeDisposable;

/** Edits a song's tags with jaudiotagger; a SD-card file needs the tree permission (request 29) first. */
public class Id3TagEditorActivity extends AppCompatActivity {
    public static int requestCode = 3565;
    public final String tag = "Id3TagEditorActivity";
    public String filePath;
    public long albumId;
    public EditText titleInput, artistInput, albumInput, albumArtistInput, genreInput, yearInput, trackInput, trackTotalInput, commentInput, lyricsInput;
    /**
     * These hold the values as read from the file. They start empty, so a read failure leaves the
     * inputs blank rather than showing null.
     */
    public String title = "", artist = "", album = "", albumArtist = "", genre = "", year = "", track = "", comment = "", lyrics = "";
    /**
     * These are the values to write. setField skips any that is still null, so writeTags touches
     * only the fields that were set before saving.
     */
    public String newTitle, newArtist, newAlbum, newAlbumArtist, newGenre, newYear, newTrack, newTrackTotal, newComment, newLyrics;
    public ProgressDialog progressDialog;
    /**
     * It is disposed in onDestroy, so any subscription added to it ends with this screen.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public ScrollView scrollContainer;
    public View headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id3_tag_editor);
        filePath = getIntent().getStringExtra("SONG_PATH");
        // This is 0 when the extra is missing.
        albumId = getIntent().getLongExtra("ALBUM_ID", 0);
        titleInput = findViewById(R.id.titleInput);
        artistInput = findViewById(R.id.artistInput);
        albumInput = findViewById(R.id.albumInput);
        albumArtistInput = findViewById(R.id.albumArtistInput);
        genreInput = findViewById(R.id.genreInput);
        yearInput = findViewById(R.id.yearInput);
        trackInput = findViewById(R.id.trackInput);
        trackTotalInput = findViewById(R.id.trackTotalInput);
        commentInput = findViewById(R.id.commentInput);
        lyricsInput = findViewById(R.id.lyricsInput);
        scrollContainer = findViewById(R.id.id3Scroll);
        headerLayout = findViewById(R.id.id3Header);
        // The art URI is the media store albumart URI with albumId appended, so album 12 gives
        // ".../albumart/12". The placeholder shows until the image loads.
        Glide.with(this).load(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId))
                .placeholder(R.drawable.placeholder).into((ImageView) findViewById(R.id.id3AlbumArt));
        // This must run after the inputs are looked up, because readTags writes straight into
        // them.
        readTags();

        findViewById(R.id.id3Back).setOnClickListener(new Id3BackListener(this));
        findViewById(R.id.id3Search).setOnClickListener(new Id3SearchClickListener(this));
        findViewById(R.id.id3Save).setOnClickListener(new Id3TagSaveClickListener(this));
        scrollContainer.getViewTreeObserver().addOnScrollChangedListener(new ScrollParallaxListener(this));
        // Dragging the header scrolls the form and pulls the header down; it springs back on release.
        final SlidingPanelState panelState = new SlidingPanelState(headerLayout);
        GestureDetectorCompat detector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch clears released, which is the state shared with
                // Id3TagTouchListener. onDown must return true, or the detector never receives the
                // scroll events of that gesture.
                panelState.released = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, so subtracting it grows position
                // on a downward drag. From position 10, an upward move of 25 gives max(0, -15) =
                // 0, so position never drops below 0.
                panelState.position = Math.max(0f, panelState.position - distanceY);
                panelState.setOffset(panelState.getOffset(panelState.position));
                return true;
            }
        });
        headerLayout.setOnTouchListener(new Id3TagTouchListener(this, panelState, detector));

        // Only SD-card files need a persisted tree grant. Any grant already held skips the dialog.
        if (MusicUtils.isOnSdCard(filePath) && getContentResolver().getPersistedUriPermissions().isEmpty()) {
            new AskPermissionDialog(this).show(getSupportFragmentManager(), "askPermission");
        }
    }

    /** Fills the inputs with the file's current tags; fields the format lacks stay empty. */
    public void readTags() {
        try {
            // A file without a tag is read through a fresh default tag instead of failing.
            Tag fileTag = AudioFileIO.read(new File(filePath)).getTagOrCreateDefault();
            title = field(fileTag, FieldKey.TITLE);
            artist = field(fileTag, FieldKey.ARTIST);
            album = field(fileTag, FieldKey.ALBUM);
            albumArtist = field(fileTag, FieldKey.ALBUM_ARTIST);
            genre = field(fileTag, FieldKey.GENRE);
            year = field(fileTag, FieldKey.YEAR);
            track = field(fileTag, FieldKey.TRACK);
            comment = field(fileTag, FieldKey.COMMENT);
            lyrics = field(fileTag, FieldKey.LYRICS);
            // The track total goes straight into its input; no field keeps it.
            trackTotalInput.setText(field(fileTag, FieldKey.TRACK_TOTAL));
        } catch (Exception e) {
            // Fields read before the failure keep their values and the rest stay empty. The inputs
            // below are filled either way.
            Log.d(tag, "cannot read tags of " + filePath + ": " + e);
        }
        titleInput.setText(title);
        artistInput.setText(artist);
        albumInput.setText(album);
        albumArtistInput.setText(albumArtist);
        genreInput.setText(genre);
        yearInput.setText(year);
        trackInput.setText(track);
        commentInput.setText(comment);
        lyricsInput.setText(lyrics);
    }

    /**
     * Any runtime exception from getFirst becomes an empty string, so one bad key cannot abort the
     * rest of readTags.
     */
    public static String field(Tag fileTag, FieldKey key) {
        try {
            return fileTag.getFirst(key);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Writes every changed value (the new* fields, SQL-quoted by the save listener) into the file. */
    public void writeTags(File file) throws CannotWriteException, FieldDataInvalidException, IOException {
        AudioFile audio;
        try {
            // An IOException passes through unchanged. Any other read failure, such as an
            // unreadable format, is wrapped in an IOException, so callers handle one type besides
            // the write exceptions.
            audio = AudioFileIO.read(file);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        // Unlike readTags, this attaches a new default tag to the file when it has none, so commit
        // can write it.
        Tag fileTag = audio.getTagOrCreateAndSetDefault();
        setField(fileTag, FieldKey.TITLE, newTitle);
        setField(fileTag, FieldKey.ARTIST, newArtist);
        setField(fileTag, FieldKey.ALBUM, newAlbum);
        setField(fileTag, FieldKey.ALBUM_ARTIST, newAlbumArtist);
        setField(fileTag, FieldKey.GENRE, newGenre);
        setField(fileTag, FieldKey.YEAR, newYear);
        setField(fileTag, FieldKey.TRACK, newTrack);
        setField(fileTag, FieldKey.TRACK_TOTAL, newTrackTotal);
        setField(fileTag, FieldKey.COMMENT, newComment);
        setField(fileTag, FieldKey.LYRICS, newLyrics);
        audio.commit();
    }

    public static void setField(Tag fileTag, FieldKey key, String value) throws FieldDataInvalidException {
        if (value == null) return;
        // The save listener doubles single quotes, and this undoes that before writing, turning
        // "Rock ''n'' Roll" into "Rock 'n' Roll".
        value = value.replace("''", "'");
        // A value that ends up empty removes the field instead of storing an empty string.
        if (value.isEmpty()) fileTag.deleteField(key);
        else fileTag.setField(key, value);
    }

    /** Leaving asks first, since unsaved edits are lost. */
    @Override
    public void onBackPressed() {
        // Nothing closes until the user chooses. The discard button goes to Id3TagCancelListener,
        // and the keep-editing button uses the shared Id3TagDismissListener instance.
        new AlertDialog.Builder(this).setMessage(R.string.acta_discard_changes)
                .setPositiveButton(R.string.acta_discard, new Id3TagCancelListener(this))
                .setNegativeButton(R.string.acta_keep_editing, Id3TagDismissListener.instance).show();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Request 29 is the tree-permission pick. A returned URI keeps read and write access
        // persisted across restarts.
        if (request == 29 && result == RESULT_OK && data != null && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else if (request == 29) {
            // A cancelled pick, or one with no URI, closes the editor.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposal comes before super so that no subscription outlives the activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
