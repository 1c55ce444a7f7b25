/*
 * Edits the tags of real MP3 files through Id3TagEditorActivity and reads them back from disk with
 * jaudiotagger. song writes a small tagged file, open starts the editor on it, and press clicks a
 * button and then waits until the editor finishes or a toast appears. The Scanner shadow completes
 * every media scan at once, so a save needs no real scanner to report back. Tests cover saving on
 * primary storage and on a second volume, a failed save, the header's scroll and drag, and the
 * online search.
 */
package com.obbeza.vidplayer.Activity;

import static com.obbeza.vidplayer.Activity.MusicSettingsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.media.MediaScannerConnection;
import android.net.*;
import android.os.Environment;
import android.view.*;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.apple.itunes.SearchServer;
import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.sun.net.httpserver.HttpServer;

import org.jaudiotagger.audio.*;
import org.jaudiotagger.tag.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TagEditorTest.Scanner.class)
public class TagEditorTest {

    /** The host's media scanner: it rescans the file and reports back. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener done) {
            // Reports completion for the first path only, with a null Uri, on the calling thread.
            done.onScanCompleted(paths[0], null);
        }
    }

    /** A real MP3 (MPEG-1 layer III frames) tagged "Old Song" by "Ann". */
    static File song(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Each block is these four bytes padded with zeros to 417 bytes. Twenty blocks make 8340
        // bytes, which jaudiotagger then reads and tags below.
        byte[] frame = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64};
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 20; i++) out.write(java.util.Arrays.copyOf(frame, 417));
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, "Old Song");
        tag.setField(FieldKey.ARTIST, "Ann");
        // commit writes the tag into the file, so the editor opens on Old Song by Ann.
        audio.commit();
        return file;
    }

    static File song() throws Exception {
        return song(new File(Environment.getExternalStorageDirectory(), "Music/song.mp3"));
    }

    static Id3TagEditorActivity open(File file) {
        return (Id3TagEditorActivity) Launcher.follow(new Intent(RuntimeEnvironment.getApplication(), Id3TagEditorActivity.class)
                .putExtra("SONG_PATH", file.getPath()).putExtra("ALBUM_ID", 1L));
    }

    static String title(File file) throws Exception {
        return AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE);
    }

    static void press(Activity editor, int button) throws InterruptedException {
        editor.findViewById(button).performClick();
        // Runs at most 1000 rounds of a 10 ms real sleep plus 500 ms of looper time. It stops once
        // the editor finishes or any toast is shown, and it never fails on its own, so callers
        // assert the outcome.
        for (int i = 0; i < 1000 && !editor.isFinishing() && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void saveWritesChangedTagsRescansAndReturnsOk() throws Exception {
        File file = song();
        Id3TagEditorActivity editor = open(file);
        assertEquals("Ann", editor.artistInput.getText().toString());
        // The apostrophes check that the title is written back literally.
        editor.titleInput.setText("Rock 'n' Roll");
        editor.lyricsInput.setText("la la");
        press(editor, R.id.id3Save);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertEquals("Rock 'n' Roll", title(file));
        assertEquals("la la", AudioFileIO.read(file).getTag().getFirst(FieldKey.LYRICS));
    }

    @Test
    public void sdCardSongSavesThroughTheCacheCopy() throws Exception {
        // The file lies beside the primary external storage directory, in sdcard1, so the editor
        // first asks for access to that volume.
        File file = song(new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1/song.mp3"));
        Id3TagEditorActivity editor = Robolectric.buildActivity(Id3TagEditorActivity.class, new Intent()
                .putExtra("SONG_PATH", file.getPath()).putExtra("ALBUM_ID", 1L)).setup().recreate().get(); // a turn rebuilds the asking dialog
        // Confirming the permission dialog starts the system folder picker.
        click(((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("askPermission")).getDialog(), YES);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        // The picker answers with a tree Uri. After that, saving goes through a copy in the
        // external cache directory.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/sd")));
        editor.titleInput.setText("New Song");
        press(editor, R.id.id3Save);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("New Song", title(file));
        // The song and its cache copy both end up with the new title.
        assertEquals("New Song", title(new File(editor.getExternalCacheDir(), "song.mp3")));
    }

    @Test
    public void failedSaveShowsSorryAndLeavingWritesNothing() throws Exception {
        File file = song(), away = new File(file.getPath() + ".away");
        Id3TagEditorActivity editor = open(file);
        editor.titleInput.setText("New Song");
        // With the file moved away the save fails: the sorry toast appears and the progress dialog
        // is closed.
        file.renameTo(away);
        press(editor, R.id.id3Save);
        assertEquals("Sorry, Could not update changes.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.progressDialog.isShowing());
        // The file is put back so its tag can be read at the end.
        away.renameTo(file);
        editor.findViewById(R.id.id3Back).performClick();
        // Leaving with unsaved edits asks first. NO keeps the editor open; YES closes it with
        // RESULT_CANCELED, and the file keeps Old Song.
        click(top(), NO);
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        click(top(), YES);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertEquals("Old Song", title(file));
    }

    @Test
    public void headerFollowsTheScrollAndTheDrag() throws Exception {
        Id3TagEditorActivity editor = open(song());
        editor.scrollContainer.scrollTo(0, 60);
        ReflectionHelpers.callInstanceMethod(editor.scrollContainer.getViewTreeObserver(), "dispatchOnScrollChanged"); // the next frame's
        // A scroll of 60 px gives the header a top margin of -20.
        assertEquals(-20, ((LinearLayout.LayoutParams) editor.headerLayout.getLayoutParams()).topMargin);
        View header = editor.headerLayout;
        // A press at y 10 (action 0, down) is followed by moves to 50 and 90 (action 2, move). The
        // 80 px drag moves the header by 40, half of it.
        for (int y : new int[]{10, 50, 90}) header.dispatchTouchEvent(MotionEvent.obtain(0, y, y > 10 ? 2 : 0, 10, y, 0));
        assertEquals(40f, header.getTranslationY(), 0f);
        // After the release, idling lets the header return to 0.
        header.dispatchTouchEvent(MotionEvent.obtain(0, 99, MotionEvent.ACTION_UP, 10, 90, 0));
        idle();
        assertEquals(0f, header.getTranslationY(), 0f);
    }

    @Test
    public void searchAsksTheServerOrShowsTheNetworkError() throws Exception {
        Id3TagEditorActivity editor = open(song());
        // A local server answers with one song result. The request must reach it with term set to
        // the song's title and entity set to song.
        HttpServer server = SearchServer.start("[{\"kind\":\"song\",\"trackName\":\"Old Song\"}]", 0);
        press(editor, R.id.id3Search);
        server.stop(0);
        // http.proxyHost is a JVM-wide property, so it is cleared before later tests run.
        System.clearProperty("http.proxyHost");
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
        assertEquals("Old Song", SearchServer.lastQuery.get("term"));
        assertEquals("song", SearchServer.lastQuery.get("entity"));
        assertFalse(top().isShowing());
        // With no active network, the network_error toast is shown right after the click, so a
        // plain click is enough and no waiting is needed.
        shadowOf(editor.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        editor.findViewById(R.id.id3Search).performClick();
        assertEquals(editor.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(top().isShowing());
    }
}
