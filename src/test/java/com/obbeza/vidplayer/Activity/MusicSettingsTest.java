/*
 * Works the music library's settings screen, reached from Home through the library's drawer. It
 * checks that the dialogs write preferences and database rows, and that confirming them stops the
 * service or restarts the app. The helpers are static: tap clicks a preference row and returns the
 * newest dialog, click presses a dialog button, and both idle 500 ms afterwards so the resulting
 * work has run. TagEditorTest imports these helpers as well.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.ListView;

import app.resources.util.PreferenceHelper;

import com.obbeza.vidplayer.Fragment.SettingsAppearanceFragment;
import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicSettingsTest {
    /**
     * These are the standard ids of an AlertDialog's positive and negative buttons.
     */
    static final int YES = android.R.id.button1, NO = android.R.id.button2;

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Dialog top() {
        return ShadowDialog.getLatestDialog();
    }

    static SharedPreferences prefs() {
        return PreferenceHelper.getInstance().preferences;
    }

    /** Opens a drawer entry of the music library, opened from Home in a new process. */
    static Activity drawer(int item) {
        // A fresh PreferenceHelper singleton and media store act as a new process, so nothing from
        // an earlier test carries over.
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        Launcher.registerMediaStore();
        Launcher.start(true).findViewById(R.id.btn_audio).performClick();
        Launcher.follow(next()).findViewById(item).performClick();
        return Launcher.follow(next());
    }

    static Dialog tap(Activity settings, int page, int position) {
        // Preference pages are framework fragments found through the framework fragment manager.
        // Their rows sit in android.R.id.list, and position counts those rows.
        settings.getFragmentManager().findFragmentById(page).getView().<ListView>findViewById(android.R.id.list).performItemClick(null, position, 0);
        idle();
        return top();
    }

    static void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        idle();
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        // Ten evenly spaced moves, each followed by 500 ms of idling, then a release at x + dx, y
        // + dy.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
            idle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    @Test
    public void appearanceIsStoredAndDraggedTabsRebuildTheLibrary() {
        Activity settings = drawer(R.id.drawerSettings);
        ((AlertDialog) tap(settings, R.id.appearanceContainer, 0)).getListView().performItemClick(null, 1, 1);
        // Entry 1 of the first appearance dialog stores "automatic" under screen and records index
        // 1 in SettingsAppearanceFragment.selectedIndex.
        idle();
        assertEquals("automatic", PreferenceManager.getDefaultSharedPreferences(settings).getString("screen", null));
        assertEquals(1, SettingsAppearanceFragment.selectedIndex);
        Dialog arrange = tap(settings, R.id.appearanceContainer, 1);
        ViewGroup tabs = arrange.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Songs", "Albums", "Folders", "Playlists"), Launcher.texts(tabs));
        View row = tabs.getChildAt(0), handle = row.findViewById(R.id.drag_handle);
        // The handle receives its own ACTION_DOWN before the full gesture runs on the list.
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Dragging Songs 1.5 rows down takes it past the middle of Albums, so the two swap.
        drag(tabs, handle.getLeft() + 5, row.getTop() + 5, 0, row.getHeight() * 1.5f);
        // The new order is saved as a JSON array under TITLES as soon as the drag ends, before any
        // button is pressed.
        assertEquals("[\"Albums\",\"Songs\",\"Folders\",\"Playlists\"]", prefs().getString("TITLES", null));
        click(arrange, YES);
        // The first YES closes the arrange dialog and the second confirms the follow-up dialog.
        // That finishes settings and starts the next screen.
        click(top(), YES);
        assertTrue(settings.isFinishing());
        Launcher.follow(next()).findViewById(R.id.btn_audio).performClick();
        // A library opened afterwards builds its tabs from the stored order.
        assertEquals(Arrays.asList("Albums", "Songs", "Folders", "Playlists"), Launcher.texts(Launcher.follow(next()).findViewById(R.id.mainSongTabs)));
    }

    @Test
    public void stopDialogsStopTheServiceWhenConfirmed() {
        Activity settings = drawer(R.id.drawerSettings);
        for (int id : new int[]{R.id.tvStopPlayer, R.id.tvStopNotification}) {
            settings.findViewById(id).performClick();
            // Declining leaves the service running; confirming the same dialog stops MusicService.
            click(top(), NO);
            assertNull(shadowOf(settings).getNextStoppedService());
            settings.findViewById(id).performClick();
            click(top(), YES);
            assertEquals(MusicService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        }
        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void libraryPageStoresWeeksClearsListsAndResets() {
        Activity settings = drawer(R.id.drawerSettings);
        Dialog weeks = tap(settings, R.id.libraryContainer, 0);
        View slider = weeks.findViewById(R.id.rsv_small);
        assertEquals(1, (int) ReflectionHelpers.getField(slider, "currentIndex")); // the default, one week
        float[] slots = ReflectionHelpers.getField(slider, "slotPositions");
        // Pressing at slot 1 and releasing at slot 4 moves the slider to index 4, which is stored
        // as four weeks.
        drag(slider, slots[1], slider.getHeight() / 2f, slots[4] - slots[1], 0);
        click(weeks, YES);
        assertEquals(4, prefs().getInt("RECENTLY_ADDED_WEEKS", 1));
        // Reopening the dialog and confirming without a drag keeps 4, so the dialog starts at the
        // stored value.
        click(tap(settings, R.id.libraryContainer, 0), YES);
        assertEquals(4, prefs().getInt("RECENTLY_ADDED_WEEKS", 1));
        SQLiteDatabase db = ((ApplicationClass) settings.getApplication()).getDatabaseHelper().getDatabase();
        String[] tables = {"RecentlyPlayedTable", "TopTracksTable"};
        ContentValues song = new ContentValues();
        song.put("songId", 1);
        // Round 0 fills both tables and clears RecentlyPlayedTable through row 1. Round 1 refills
        // them and clears TopTracksTable through row 2. Each time the other table still holds one
        // row.
        for (int i = 0; i < 2; i++) {
            db.insert(tables[i], null, song);
            db.insert(tables[1 - i], null, song);
            click(tap(settings, R.id.libraryContainer, 1 + i), YES);
            assertEquals(0, DatabaseUtils.queryNumEntries(db, tables[i]));
            assertEquals(1, DatabaseUtils.queryNumEntries(db, tables[1 - i]));
        }
        assertEquals("Top played list cleared", ShadowToast.getTextOfLatestToast());
        // Row 3 resets the app: FIRST_LAUNCH is set back to true, settings finishes and the
        // launcher entry starts again.
        tap(settings, R.id.libraryContainer, 3);
        assertTrue(prefs().getBoolean("FIRST_LAUNCH", false));
        assertTrue(settings.isFinishing());
        assertTrue(next().hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
