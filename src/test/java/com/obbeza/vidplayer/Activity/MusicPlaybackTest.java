/*
 * Drives the music player end to end: each test starts from Home with three songs in the media
 * store, opens the library, and then works the now-playing screen, mini player, queue and dialogs.
 * The MusicService built in host is the same object the app binds to, so tests read its queue,
 * currentPosition and mediaPlayer directly. Time moves only through idle, which advances the main
 * looper clock, so song ends, A-B loops and the sleep timer fire within fake minutes. until also
 * sleeps in real time between steps while its condition is still false.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import app.dialog.ABRepeatDialog;
import app.library.SongListFragment;
import app.resources.util.PreferenceHelper;
import app.ui.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Real draw traversals run the drawer's and the buttons' animations as a screen would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlaybackTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in host and handed to bindService, so the app's controls and these assertions share
     * one instance.
     */
    MusicService service;
    MainSongActivity library;

    /** The host: three songs in the media store and its player, and the service the system would bind. */
    @Before
    public void host() throws Exception {
        // Real traversals let animations advance with the fake clock. drawNoMore turns this static
        // switch off again so it does not reach other test classes.
        ShadowView.setUseRealDrawTraversals(true);
        // Drops the cached PreferenceHelper singleton so it is rebuilt for this test's application
        // and does not keep values from an earlier test.
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        Launcher.registerMediaStore();
        String[] names = {"a", "b", "c"};
        for (int i = 0; i < 3; i++) {
            // Durations fall by a minute per song: a is 180000 ms, b is 120000 ms and c is 60000
            // ms. The same figure goes to the media store and to the shadow player so the two
            // agree.
            File f = Launcher.mediaFile("Music/Rock/" + names[i] + ".mp3", "artist", "X", "album", "Y", "duration", 180000 - 60000 * i);
            // The shadow player can only prepare data sources that were registered here.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(180000 - 60000 * i, 0));
        }
        service = Robolectric.buildService(MusicService.class).create().get();
        // Every bindService for MusicService now returns this service's binder. It is registered
        // before Home starts, so the first bind already finds it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        ((HomeActivity) Launcher.start(true)).audioButton.performClick();
        library = (MainSongActivity) Launcher.follow(shadowOf(app).getNextStartedActivity());
    }

    @After
    public void drawNoMore() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due in that span. For
        // example, idle(181000) lets the 180000 ms song a reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Makes at most 300 rounds, each a 10 ms real sleep plus 10 ms of looper time, so about 3
        // seconds of each. The loop stops as soon as done holds, and the assert after it fails the
        // test if done never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a song on the library's songs page and follows to the now-playing screen. */
    NowPlayingActivity play(int index) throws Exception {
        RecyclerView list = ((SongListFragment) library.pagerAdapter.getFragment(0)).songRecycler;
        // The rows appear only after the song list has loaded, so the click waits until all three
        // are there.
        until(() -> list.getChildCount() == 3);
        list.getChildAt(index).performClick();
        return (NowPlayingActivity) Launcher.follow(shadowOf(app).getNextStartedActivity());
    }

    String playing() {
        // Returns the title at currentPosition, with " paused" added when the player is not
        // playing, for example "b" or "a paused".
        return service.queue.get(service.currentPosition).title + (service.isPlaying() ? "" : " paused");
    }

    @Test
    public void tappedSongPlaysTheListFromItsIndex() throws Exception {
        NowPlayingActivity screen = play(1);
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // All three songs are queued, and playback begins at the tapped index rather than at the
        // top.
        assertEquals(3, service.queue.size());
        assertEquals("b", playing());
        assertTrue(Launcher.texts(screen.slideInView).containsAll(Arrays.asList("b", "X", "Repeat off")));
    }

    @Test
    public void miniPlayerBeforeAnyPlayBindsTheServiceAndDispatchesTheToggle() throws Exception {
        // Presses the mini player's play button before anything has been played, so the click
        // itself must bind the service.
        library.findViewById(R.id.bottomBarPlayPause).performClick();
        idle(100);
        ApplicationClass application = ApplicationClass.getInstance();
        assertTrue(application.serviceBound);
        assertSame(service, application.musicService);
        assertEquals(0, application.playbackController.pendingAction);
    }

    @Test
    public void nowPlayingPagesPlaysPausesAndSkips() throws Exception {
        NowPlayingActivity screen = play(1);
        assertEquals(View.VISIBLE, screen.slideInView.getVisibility());
        assertEquals(0f, screen.animView.getAlpha(), 0f);
        assertEquals(10, screen.viewPager.getOffscreenPageLimit());
        // Previous from b goes back to a. The second of idling lets the title view catch up.
        screen.findViewById(R.id.nowPlayingPrevious).performClick();
        idle(1000);
        assertEquals("a", playing());
        assertEquals("a", screen.titleText.getText().toString());
        screen.playPauseButton.performClick();
        // Waits for the pause to take effect, then a further second lets the button's animation
        // settle at scale 1.2.
        until(() -> !service.isPlaying());
        idle(1000);
        assertEquals(1.2f, screen.playPauseButton.getScaleX(), 0f);
        assertEquals("a paused", playing());
        screen.findViewById(R.id.nowPlayingNext).performClick();
        idle(100);
        assertEquals("b", playing());
        assertEquals("b", screen.titleText.getText().toString());
        screen.findViewById(R.id.nowPlayingNext).performClick();
        idle(100);
        // With repeat off, next on the last song c is refused with a toast, and c stays current.
        screen.findViewById(R.id.nowPlayingNext).performClick();
        assertEquals("No songs to skip to", ShadowToast.getTextOfLatestToast());
        assertEquals("c", playing());
    }

    @Test
    public void repeatCyclesOffAllOneAndAllWrapsNextToTheFirst() throws Exception {
        // Starts on c, the last song, so next can only move on by wrapping to the first.
        NowPlayingActivity screen = play(2);
        screen.repeatText.performClick();
        assertEquals("Repeat all", screen.repeatText.getText().toString());
        screen.findViewById(R.id.nowPlayingNext).performClick();
        idle(100);
        assertEquals("a", playing());
        screen.repeatText.performClick();
        assertEquals("Repeat one", screen.repeatText.getText().toString());
        // 181 s passes the end of a's 180 s. With repeat one, a starts over instead of moving to
        // b.
        idle(181000);
        assertEquals("a", playing());
        screen.repeatText.performClick();
        assertEquals("Repeat off", screen.repeatText.getText().toString());
        // With repeat off, at most 181 s finishes a, 121 s covers b's 120 s and 61 s covers c's 60
        // s. After that the list has ended and c stays paused.
        idle(181000 + 121000 + 61000);
        assertEquals("c paused", playing());
    }

    ABRepeatDialog openAB(NowPlayingActivity screen) {
        screen.findViewById(R.id.nowPlayingAB).performClick();
        idle(100);
        return (ABRepeatDialog) screen.getSupportFragmentManager().findFragmentByTag("abRepeat");
    }

    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Press, move and release at the view's vertical middle, 50 ms apart, so the thumb under
        // fromX is picked up and dropped at toX.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, view.getHeight() / 2f, 0));
    }

    @Test
    public void abRepeatLoopsTheChosenRangeAndReopensOnIt() throws Exception {
        NowPlayingActivity screen = play(0);
        ABRepeatDialog dialog = openAB(screen);
        RangeSeekBar<Integer> bar = dialog.rangeSeekBar;
        // r is the thumb inset at each end and w is the track between the insets, so x = r + w * f
        // marks fraction f of the song.
        float r = bar.getHeight() / 3f, w = bar.getWidth() - 2 * r;
        // Moves the left thumb to one third of the track: a third of a's 180000 ms is 60000 ms,
        // shown as 1:00.
        drag(bar, r, r + w / 3);
        // Moves the right thumb back from the end to two thirds of the track: 120000 ms, shown as
        // 2:00.
        drag(bar, r + w, r + w * 2 / 3);
        assertTrue(Launcher.texts(dialog.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("1:00", "2:00")));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sets repeat to A-B and seeks to A, so the position reads 60000 within 200 ms.
        idle(100);
        assertEquals("Repeat A-B", screen.repeatText.getText().toString());
        assertEquals(60000, service.mediaPlayer.getCurrentPosition(), 200);
        // After 90 more seconds the position must still lie between 60000 and 120000. Without the
        // loop it would be near 150000.
        idle(90000);
        assertEquals(90000, service.mediaPlayer.getCurrentPosition(), 30000);
        dialog = openAB(screen);
        assertTrue(Launcher.texts(dialog.getDialog().getWindow().getDecorView()).containsAll(Arrays.asList("1:00", "2:00")));
        dialog.dismiss();
        screen.repeatText.performClick();
        assertEquals("Repeat off", screen.repeatText.getText().toString());
        // Once repeat is off, 70 more seconds carry playback past B at 120000.
        idle(70000);
        assertTrue(service.mediaPlayer.getCurrentPosition() > 120000);
    }

    void startTimer(NowPlayingActivity screen) {
        screen.timerText.performClick();
        // Picks the first entry of the timer's list dialog, which the tests below treat as 15
        // minutes. performItemClick needs a row view, so one is built from the adapter.
        ListView minutes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        minutes.performItemClick(minutes.getAdapter().getView(0, null, minutes), 0, 0);
        idle(100);
    }

    @Test
    public void stoppingTheSleepTimerKeepsPlaying() throws Exception {
        NowPlayingActivity screen = play(0);
        // One tap sets repeat all, so a's three minutes cannot end playback before the timer does.
        screen.repeatText.performClick();
        startTimer(screen);
        idle(5 * 60000);
        screen.timerText.performClick();
        AlertDialog stop = (AlertDialog) ShadowDialog.getLatestDialog();
        // Five of the 15 minutes have gone, so 10 remain.
        assertTrue(Launcher.texts(stop.getWindow().getDecorView()).contains("Playback stops in 10 minutes"));
        // The positive button stops the timer. The next 11 minutes then pass the old deadline with
        // the song still playing.
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(11 * 60000);
        assertTrue(service.isPlaying());
    }

    @Test
    public void sleepTimerPausesWhenItRunsOut() throws Exception {
        NowPlayingActivity screen = play(0);
        screen.repeatText.performClick();
        startTimer(screen);
        // The screen is left and destroyed before the timer runs out, so the countdown has to
        // outlive it.
        screen.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        // One second short of 15 minutes the song still plays; the last second pauses it.
        idle(15 * 60000 - 1000);
        assertTrue(service.isPlaying());
        idle(1000);
        assertFalse(service.isPlaying());
    }

    @Test
    public void queueTapPlaysAndDragReorders() throws Exception {
        NowPlayingActivity screen = play(0);
        screen.findViewById(R.id.nowPlayingQueueButton).performClick();
        idle(1000);
        RecyclerView list = screen.queueList;
        // Each queue row shows a title followed by its artist.
        assertEquals(Arrays.asList("a", "X", "b", "X", "c", "X"), Launcher.texts(list));
        View row = list.getChildAt(0), handle = row.findViewById(R.id.drag_handle);
        // x is the drag handle's centre in list coordinates, and y is the middle of row 0.
        float x = handle.getLeft() + row.getLeft() + handle.getWidth() / 2f, y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a quarter row each, with 20 ms of looper time between them, carry the touch
        // 1.5 rows down, past the middle of row 1.
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * i / 4f, 0));
            idle(20);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + row.getHeight() * 1.5f, 0));
        idle(1000);
        // a and b swap places. b is now first, the current song is still a, and its index has
        // followed it to 1.
        assertEquals("b", service.queue.get(0).title);
        assertEquals("a", playing());
        assertEquals(1, service.currentPosition);
        // Row 2 is c. Tapping it plays c while the screen stays open and the drawer at END stays
        // closed.
        list.getChildAt(2).performClick();
        idle(1000);
        assertEquals("c", playing());
        assertFalse(screen.drawer.isDrawerOpen(GravityCompat.END));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void miniPlayerPausesAndResumesAndShowsTheDuration() throws Exception {
        play(1).findViewById(R.id.nowPlayingBack).performClick();
        idle(1000);
        View bar = library.findViewById(R.id.mainSongBottomBar);
        assertEquals("b", ((TextView) bar.findViewById(R.id.bottomBarTitle)).getText().toString());
        bar.findViewById(R.id.bottomBarPlayPause).performClick();
        // The bottom bar pauses at once, without any idling.
        assertEquals("b paused", playing());
        // The progress bar's maximum is b's duration, 120000 ms.
        assertEquals(120000, ((ProgressBar) bar.findViewById(R.id.bottomBarProgress)).getMax());
        bar.findViewById(R.id.bottomBarPlayPause).performClick();
        assertEquals("b", playing());
    }

    @Test
    public void playedSongsAreKeptInRecentlyPlayedAndTopTracks() throws Exception {
        NowPlayingActivity screen = play(1);
        // b plays on the tap, c plays on next and b plays again on previous, so b has been played
        // twice and c once.
        screen.findViewById(R.id.nowPlayingNext).performClick();
        idle(100);
        screen.findViewById(R.id.nowPlayingPrevious).performClick();
        idle(100);
        long b = service.queue.get(1).id, c = service.queue.get(2).id;
        SQLiteDatabase db = ApplicationClass.getInstance().getDatabaseHelper().getDatabase();
        // Rows come out as id:count, each followed by a comma. For ids 7 and 9 the expected text
        // would be 7:2,9:1, in that order.
        assertEquals(b + ":2," + c + ":1,", rows(db.rawQuery("SELECT songId, playCount FROM TopTracksTable ORDER BY playCount DESC", null)));
        assertEquals(b + "," + c + ",", rows(db.rawQuery("SELECT songId FROM RecentlyPlayedTable ORDER BY lastPlayed DESC", null)));
    }

    static String rows(Cursor cursor) {
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            // Writes column 0 as a long and, when a second column exists, ":" plus that column as
            // an int, then a comma. An empty cursor gives "". The cursor is closed here.
            out.append(cursor.getLong(0)).append(cursor.getColumnCount() > 1 ? ":" + cursor.getInt(1) : "").append(',');
        }
        cursor.close();
        return out.toString();
    }
}
