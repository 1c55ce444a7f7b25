/*
 * Robolectric tests that drive the status screens through clicks. Each test writes files into the
 * status folder and the saved folder under external storage, opens the status list from the home
 * screen through Launcher, then taps tiles, buttons and dialog buttons. It checks files on disk,
 * toasts, scanned paths and the intents started. Tiles and pages are found by file name through
 * the activity's own item lists, so no test depends on listing order. GalleryCache's static saved
 * adapter and items are checked directly. The main looper must be idled after the Saved tab is
 * opened or a delete is confirmed, before any result is checked.
 */
package com.obbeza.vidplayer.Activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.library.GalleryCache;
import app.models.MediaItem;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhatsappStatusTest {
    /**
     * Folder the status list reads from; a ".nomedia" file put here is not listed, as the first
     * test shows.
     */
    private File statuses;
    /**
     * Folder that downloads are copied into and that the Saved tab lists.
     */
    private File saved;

    @Before
    public void host() throws Exception {
        // Each test gets new storage; FileProvider's process-wide path cache still holds an earlier test's.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it needs setAccessible and is read with a null
        // receiver.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Marks external storage as mounted so the app treats it as usable; both folders are built
        // from the storage directory after this call.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        saved = new File(Environment.getExternalStorageDirectory(), "Video Player/WDownload");
    }

    /**
     * Creates the folder if needed and writes the file's own name as its content, so every file is
     * non-empty and a shared copy can be checked by reading it back: put(statuses, "a.jpg") holds
     * the five bytes "a.jpg".
     */
    private static File put(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Removes and returns the oldest intent the app has started and not yet consumed, or null; two
     * calls in a row give two different starts, in start order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app with permissions granted, taps the home screen's button and follows what it
     * starts; the cast fails with ClassCastException if the chain ends on another screen.
     */
    private static WhatsappStatusActivity openStatuses() {
        Launcher.start(true).findViewById(R.id.btn_whatsapp).performClick();
        return (WhatsappStatusActivity) Launcher.follow(next());
    }

    /**
     * Matches on the last path segment only; a missing name throws AssertionError carrying that
     * name, so the failing test reports which file was not listed.
     */
    private static int index(List<MediaItem> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (new File(items.get(i).path).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * The adapter position comes from the item list; if no holder is bound at that position,
     * findViewHolderForAdapterPosition gives null and this throws NullPointerException.
     */
    private static View tile(RecyclerView list, List<MediaItem> items, String name) {
        return list.findViewHolderForAdapterPosition(index(items, name)).itemView;
    }

    /**
     * Taps the tile's image and follows the viewer it starts.
     */
    private static WhatsappShowImageActivity view(RecyclerView list, List<MediaItem> items, String name) {
        tile(list, items, name).findViewById(R.id.ivWhatspp).performClick();
        return (WhatsappShowImageActivity) Launcher.follow(next());
    }

    /**
     * Opens the delete dialog, confirms with its positive button, then idles so the deletion's
     * posted work has run before the caller checks files and pages.
     */
    private static void confirmDelete(WhatsappShowImageActivity viewer) {
        viewer.findViewById(R.id.clickDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void homeShowsReceivedStatusesAndSavedOnes() throws Exception {
        put(statuses, "a.jpg");
        put(statuses, "b.mp4");
        // ".nomedia" is written but must not become a tile, hence the count of 2 below.
        put(statuses, ".nomedia");
        put(saved, "c.jpg");
        WhatsappStatusActivity activity = openStatuses();
        assertEquals(2, activity.receivedList.getAdapter().getItemCount());
        View image = tile(activity.receivedList, activity.statusItems, "a.jpg");
        View video = tile(activity.receivedList, activity.statusItems, "b.mp4");
        // The play overlay shows on the video tile only, while received tiles always offer
        // download.
        assertEquals(GONE, image.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(VISIBLE, video.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(VISIBLE, image.findViewById(R.id.ivDownload).getVisibility());
        // Integer division of the screen width: on a 1080-pixel-wide screen each tile is 360
        // pixels high.
        int side = activity.getResources().getDisplayMetrics().widthPixels / 3;
        assertEquals(side, image.findViewById(R.id.llMain).getLayoutParams().height);

        // Switching to Saved posts work, so the looper is idled before checking. The received list
        // is then hidden, and the saved list uses GalleryCache's shared adapter, whose tiles hide
        // the download icon.
        activity.findViewById(R.id.tvSaved).performClick();
        idle();
        assertEquals(GONE, activity.receivedList.getVisibility());
        assertSame(GalleryCache.downloadAdapter, activity.savedList.getAdapter());
        assertEquals(GONE, tile(activity.savedList, GalleryCache.downloadItems, "c.jpg").findViewById(R.id.ivDownload).getVisibility());
    }

    @Test
    public void downloadCopiesIntoTheAppFolderAndRefreshesTheSavedList() throws Exception {
        put(statuses, "a.jpg");
        WhatsappStatusActivity activity = openStatuses();
        // The copy happens within the click, so the file, the downloaded flag, the toast and the
        // scanned path are all checked without idling.
        tile(activity.receivedList, activity.statusItems, "a.jpg").findViewById(R.id.ivDownload).performClick();
        File copy = new File(saved, "a.jpg");
        assertTrue(copy.length() > 0);
        assertTrue(activity.statusItems.get(0).downloaded);
        assertEquals("Download successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        // The saved list then shows exactly the new copy, by its absolute path.
        activity.findViewById(R.id.tvSaved).performClick();
        idle();
        assertEquals(1, activity.savedList.getChildCount());
        assertEquals(copy.getAbsolutePath(), GalleryCache.downloadItems.get(0).path);
    }

    @Test
    public void tilesOpenTheViewerAtThemAndVideoPagesPlay() throws Exception {
        put(statuses, "a.jpg");
        File video = put(statuses, "b.mp4");
        put(saved, "c.jpg");
        WhatsappStatusActivity activity = openStatuses();
        // Position of the video in the activity's list; the viewer must open at this same page.
        int at = index(activity.statusItems, "b.mp4");
        WhatsappShowImageActivity viewer = view(activity.receivedList, activity.statusItems, "b.mp4");
        assertEquals(at, viewer.viewPager.getCurrentItem());
        // The title is one-based: if the video is at index 1, it reads "2 OF 2".
        assertEquals((at + 1) + " OF 2", viewer.titleText.getText().toString());
        assertEquals(VISIBLE, viewer.findViewById(R.id.fabDownload).getVisibility());
        // The set-as button is hidden on a video page and shown on an image page, as checked after
        // paging.
        assertEquals(GONE, viewer.findViewById(R.id.fabSetas).getVisibility());
        // Pages are tagged with their position, so findViewWithTag finds the current one; tapping
        // its video opens the player with the file's absolute path.
        viewer.viewPager.findViewWithTag(at).findViewById(R.id.ivVideo).performClick();
        Intent play = next();
        assertEquals(ActivityPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_path"));

        // With two items, 1 - at flips to the other page: from 1 it goes to page 0, whose title is
        // "1 OF 2".
        viewer.viewPager.setCurrentItem(1 - at);
        assertEquals((2 - at) + " OF 2", viewer.titleText.getText().toString());
        assertEquals(VISIBLE, viewer.findViewById(R.id.fabSetas).getVisibility());

        activity.findViewById(R.id.tvSaved).performClick();
        idle();
        // A viewer opened from Saved counts only the saved items and offers no download.
        WhatsappShowImageActivity savedViewer = view(activity.savedList, GalleryCache.downloadItems, "c.jpg");
        assertEquals("1 OF 1", savedViewer.titleText.getText().toString());
        assertEquals(GONE, savedViewer.findViewById(R.id.fabDownload).getVisibility());
    }

    @Test
    public void viewerDownloadsRepostsSetsAsAndDeletes() throws Exception {
        File status = put(statuses, "a.jpg");
        WhatsappStatusActivity activity = openStatuses();
        WhatsappShowImageActivity viewer = view(activity.receivedList, activity.statusItems, "a.jpg");

        // Downloading from the viewer also refreshes the shared saved items, which hold one entry
        // afterwards.
        viewer.findViewById(R.id.fabDownload).performClick();
        assertTrue(new File(saved, "a.jpg").exists());
        assertEquals("Download successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GalleryCache.downloadItems.size());

        viewer.findViewById(R.id.repost).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        viewer.findViewById(R.id.repost).performClick();
        // The chooser start comes first, then the send intent aimed at the com.whatsapp package.
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        Intent send = next();
        assertEquals("com.whatsapp", send.getPackage());
        // The stream is a content Uri of the app's file provider. Reading it back gives "a.jpg"
        // because put wrote the name as content, and the read grant flag must be set for the
        // receiver to open it.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obbeza.vidplayer.provider", uri.getAuthority());
        assertEquals("a.jpg", new String(viewer.getContentResolver().openInputStream(uri).readAllBytes()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Set-as wraps an ATTACH_DATA intent in a chooser; unlike repost, it carries a file Uri of
        // the status itself.
        viewer.findViewById(R.id.fabSetas).performClick();
        Intent setAs = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.ATTACH_DATA", setAs.getAction());
        assertEquals(Uri.fromFile(status), setAs.getData());

        // Deleting the only page empties the pager, which closes the viewer.
        confirmDelete(viewer);
        assertFalse(status.exists());
        assertEquals(0, viewer.pagerAdapter.getCount());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteRemovesTheShownPageEachTime() throws Exception {
        put(statuses, "a.jpg");
        put(statuses, "b.jpg");
        put(statuses, "c.jpg");
        WhatsappStatusActivity activity = openStatuses();
        // Files are taken by list position rather than by name, so the test holds whatever order
        // the list uses.
        File a = new File(activity.statusItems.get(0).path);
        File b = new File(activity.statusItems.get(1).path);
        File c = new File(activity.statusItems.get(2).path);
        WhatsappShowImageActivity viewer = view(activity.receivedList, activity.statusItems, a.getName());
        // Deleting page 0 of three leaves two pages, with the former page 1 now shown at 0.
        confirmDelete(viewer);
        assertFalse(a.exists());
        assertTrue(b.exists() && c.exists());
        assertEquals(2, viewer.pagerAdapter.getCount());
        assertEquals(0, viewer.viewPager.getCurrentItem());
        // Page 1 now holds the former third item, so the second delete removes c, not b.
        viewer.viewPager.setCurrentItem(1);
        confirmDelete(viewer);
        assertFalse(c.exists());
        assertTrue(b.exists());
        // One page remains, so the viewer stays open.
        assertFalse(viewer.isFinishing());
        // Pausing and resuming the list screen reloads it from disk, leaving one tile.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals(1, activity.receivedList.getAdapter().getItemCount());
    }
}
