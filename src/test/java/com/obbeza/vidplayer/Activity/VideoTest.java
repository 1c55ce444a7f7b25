/*
 * Robolectric tests of the video side of the app, run against a fake media store that host() fills
 * with four videos in two folders plus one photo. They cover the folder tab's sort, view type and
 * refresh, and the video tab's play, select, move, copy and new-folder actions. They also cover
 * the folder screen's row sheet, the new-folder photo picker, the player's controls and
 * orientation rules, playing other apps' file, content and document URIs, and favourites.
 * AsyncTask work is held in a queue and run only when a test calls runTasks(), so a test can check
 * the state both before and after background work ends. Screens are reached by clicking from the
 * launcher and following each started intent through next() and Launcher.follow.
 */
package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.library.FileListFragment;
import app.library.FolderFragment;
import app.models.MediaItem;
import app.player.core.utils.AppPaths;
import app.utils.FavouriteItems;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /** The AsyncTasks started, for runTasks(). */
    private final List<Runnable> tasks = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Media files made fresh for each test in host(). Tests that move or delete them check their
     * existence through these handles.
     */
    private File beach, sea, cave, trip, photo;

    @Before
    public void host() throws Exception {
        // Queues every AsyncTask instead of running it, so nothing runs in the background until
        // runTasks().
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Launcher.registerMediaStore();
        beach = Launcher.mediaFile("Movies/Holiday/beach.mp4");
        sea = Launcher.mediaFile("Movies/Holiday/sea.mp4");
        cave = Launcher.mediaFile("Movies/Holiday/cave.mp4");
        trip = Launcher.mediaFile("DCIM/Trip/trip.mp4");
        photo = Launcher.mediaFile("Pictures/photo.jpg");
        // Registers an accelerometer so the player's orientation code finds a sensor to listen to.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private void runTasks() throws InterruptedException {
        // Each task runs on a real thread that is joined before the next one starts. A task queued
        // while another runs is still picked up, because the loop checks the list again.
        while (!tasks.isEmpty()) {
            Thread thread = new Thread(tasks.remove(0));
            thread.start();
            thread.join();
        }
        // Moves the main looper a second forward so that results the tasks posted, such as
        // onPostExecute and toasts, are delivered.
        idle(1000);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(int id) {
        // Always acts on the latest dialog, so a call must follow the action that opened the
        // intended dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Intent next() {
        // Reads the application's started-intent queue, so it finds activities started from any
        // activity or dialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MainActivity openMain() {
        Launcher.start(true).findViewById(R.id.btn_video).performClick();
        return (MainActivity) Launcher.follow(next());
    }

    private static MainActivity openVideoTab() {
        MainActivity main = openMain();
        FileListFragment list = (FileListFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_container);
        assertEquals(List.of("FOLDER", "VIDEO"), Launcher.texts(list.tabLayout));
        ((ViewGroup) list.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, list.viewPager.getCurrentItem());
        // Gives the video list a second to load before rows are looked up.
        idle(1000);
        return main;
    }

    private static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rvVideos);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches any text in the row, so a name that is part of another row's text could pick
            // the wrong row.
            if (Launcher.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name);
    }

    /** The selection's action, then a folder of the picker. */
    private static void pick(MainActivity main, String folder) {
        // The selection's action is looked up as the view with id 1 in the window.
        main.getWindow().getDecorView().findViewById(1).performClick();
        ListView folders = ShadowDialog.getLatestDialog().findViewById(R.id.lvFolders);
        for (int i = 0; i < folders.getCount(); i++) {
            // Clicks the entry whose item equals the folder name. A name not in the picker clicks
            // nothing.
            if (folder.equals(folders.getItemAtPosition(i))) folders.performItemClick(null, i, i);
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void folderTabSortsFlipsAndRefreshesOffTheMainThread() throws Exception {
        // Picks the offset that makes it 15:xx locally right now. For example, at 09 UTC the
        // offset is +6. The offset ranges from +15 to -8, which ZoneOffset accepts.
        MainActivity.dateFormat.setTimeZone(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour()))); // where it is afternoon now
        MainActivity main = openMain();
        // Characters 11 to 12 of the stored launch time are its hour, which must be the 15 set up
        // above.
        assertEquals("15", main.getSharedPreferences("Recent", 0).getString("mydate", "").substring(11, 13)); // the first launch, at 15:xx
        RecyclerView folders = main.findViewById(R.id.gvAlbum);
        TextView label = main.findViewById(R.id.tvSort);
        // The default sort is size, descending, so Holiday with 3 videos comes before Trip with 1.
        assertEquals("By Size DESC", label.getText());
        assertEquals(List.of("Holiday", "3 videos", "Trip", "1 video"), Launcher.texts(folders));
        main.findViewById(R.id.ivSort).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.nameDes));
        idle(100);
        assertEquals("Name_DESC", main.getSharedPreferences("Sort", 0).getString("videoAlbumSort", null));
        assertEquals("By Name DESC", label.getText());
        assertEquals(List.of("Trip", "1 video", "Holiday", "3 videos"), Launcher.texts(folders));

        // The first cell is vertical in the default grid view and horizontal after switching to
        // the list view.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) folders.getChildAt(0)).getOrientation());
        main.findViewById(R.id.ivViewtype).performClick();
        assertEquals("listVideo", main.getSharedPreferences("com.videoplayer.playitplayer", 0).getString("viewTypeVideo", null));
        idle(100);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) folders.getChildAt(0)).getOrientation());

        // A new folder added after launch shows up only after the refresh and its tasks.
        Launcher.mediaFile("Music/Zoo/zoo.mp4");
        SwipeRefreshLayout refresh = main.findViewById(R.id.swipeAlbum);
        // The listener is fetched by reflection from the private mListener field so that it can be
        // called as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // Still two folders before runTasks(), which shows the refresh does its work in a queued
        // AsyncTask.
        assertEquals(2, folders.getAdapter().getItemCount());
        runTasks();
        // Zoo sorts before Trip, in line with the name-descending sort chosen earlier.
        assertEquals(List.of("Zoo", "1 video", "Trip", "1 video", "Holiday", "3 videos"), Launcher.texts(folders));
    }

    @Test
    public void videoTabListsEachVideoOnceWhileTheFolderTabIsFillingItsList() {
        Launcher.start(true).findViewById(R.id.btn_video).performClick();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, next()).setup();
        // Seeds the shared media list with one item that is already on screen, before the tab
        // reloads on resume.
        AppPaths.mediaItems.clear();
        AppPaths.mediaItems.add(new MediaItem(beach.getPath(), false));
        host.pause().resume();
        idle(1000);
        // Four videos (the photo is not a video), each listed once, and the shared list is
        // expected to keep only its one seeded item.
        assertEquals(4, host.get().<RecyclerView>findViewById(R.id.rvVideos).getAdapter().getItemCount());
        assertEquals(1, AppPaths.mediaItems.size());
    }

    @Test
    public void videoTabPlaysSelectsAndMovesOrCopies() throws Exception {
        MainActivity main = openVideoTab();
        row(main, "sea.mp4").performClick();
        // A tap starts the player with the file's path in the "video_path" extra.
        assertEquals(sea.getPath(), next().getStringExtra("video_path"));

        row(main, "sea.mp4").performLongClick();
        row(main, "beach.mp4").findViewById(R.id.cbSelect).performClick();
        pick(main, "Trip");
        tap(R.id.tvMove);
        runTasks();
        assertEquals("Moved", ShadowToast.getTextOfLatestToast());
        // Both files selected, by long press and by checkbox, are moved into Trip's directory and
        // removed from Holiday.
        assertTrue(new File(trip.getParent(), "sea.mp4").exists() && new File(trip.getParent(), "beach.mp4").exists());
        assertFalse(sea.exists() || beach.exists());
        // Finishing the move is expected to close the selection mode.
        assertNull(FolderFragment.actionMode);
        row(main, "trip.mp4").performLongClick();
        pick(main, "Trip");
        tap(R.id.tvMove);
        runTasks();
        // Moving trip.mp4 into the folder it is already in must leave the file whole at 1024
        // bytes.
        assertEquals(1024, trip.length());

        row(main, "trip.mp4").performLongClick();
        main.getWindow().getDecorView().findViewById(1).performClick();
        tap(R.id.tvNewFolder);
        Dialog prompt = ShadowDialog.getLatestDialog();
        EditText name = prompt.findViewById(R.id.txtNewAlbum);
        prompt.findViewById(R.id.txtDialogConfirm).performClick();
        // An empty name is refused with an error on the field, and the dialog stays open for the
        // next try.
        assertEquals("Album name can not be empty!", name.getError().toString());
        name.setText("Party");
        prompt.findViewById(R.id.txtDialogConfirm).performClick();
        tap(R.id.tvCopy);
        runTasks();
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // Copy keeps the source and makes a new folder under external storage.
        assertTrue(trip.exists() && new File(Environment.getExternalStorageDirectory(), "Party/trip.mp4").exists());
    }

    private static void sheet(VideoItemActivity activity, File video, int action) {
        ListView list = activity.findViewById(R.id.lvVideos);
        // Uses the index in activity.videos as the child index, which holds while all rows are
        // visible.
        list.getChildAt(activity.videos.indexOf(video.getPath())).findViewById(R.id.ivMore).performClick();
        tap(action);
    }

    @Test
    public void folderVideosPlayAndTheRowSheetRunsItsTasks() throws Exception {
        openMain().<RecyclerView>findViewById(R.id.gvAlbum).getChildAt(0).performClick();
        VideoItemActivity activity = (VideoItemActivity) Launcher.follow(next());
        // The first folder cell is Holiday, the largest folder under the default size sort.
        assertEquals(beach.getParentFile(), activity.folder);
        ListView list = activity.findViewById(R.id.lvVideos);
        int row = activity.videos.indexOf(sea.getPath());
        list.performItemClick(list.getChildAt(row), row, row);
        assertEquals(sea.getPath(), next().getStringExtra("video_path"));

        File added = new File(beach.getParentFile(), "new.mp4");
        added.createNewFile();
        sheet(activity, beach, R.id.tvRefresh);
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
        // Refresh picks up the file added on disk, so three videos plus new.mp4.
        assertEquals(4, list.getCount());

        sheet(activity, sea, R.id.tvPrivate);
        tap(R.id.yes);
        runTasks();
        // Making a video private moves it into the vault folder.
        assertTrue(new File(VideoItemActivity.PRIVATE_FOLDER, "sea.mp4").exists());
        assertFalse(sea.exists());

        sheet(activity, beach, R.id.tvDelete);
        runTasks();
        assertFalse(beach.exists());

        row = activity.videos.indexOf(cave.getPath());
        // Calls the long-click listener directly, then confirms in the dialog it opens.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        tap(R.id.txtDialogConfirm);
        runTasks();
        assertFalse(cave.exists());
        // Only new.mp4 is left after the moves and deletes above.
        assertEquals(List.of(added.getPath()), activity.videos);
    }

    @Test
    public void newFolderDialogRefusesAnExistingNameAndFillsANewOne() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.folder_menu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.txtNewAlbum);
        name.setText("DCIM");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        // DCIM already exists, so the dialog must stay open and show the toast.
        assertEquals("Folder is Already Exist, Try New", ShadowToast.getTextOfLatestToast());
        name.setText("Best");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        // A new name closes the main screen and opens the picker.
        assertTrue(main.isFinishing());
        PhotoSelectActivity select = (PhotoSelectActivity) Launcher.follow(next());
        // All five seeded media files are offered.
        assertEquals(5, select.paths.size());
        select.findViewById(R.id.photoSelectDone).performClick();
        // Done with nothing selected must do nothing but show the toast.
        assertEquals("Select files first", ShadowToast.getTextOfLatestToast());
        GridView grid = select.findViewById(R.id.photoSelectGrid);
        int cell = select.paths.indexOf(photo.getPath());
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        select.findViewById(R.id.photoSelectDone).performClick();
        runTasks();
        assertEquals("1 files moved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Best/photo.jpg").exists());
        assertFalse(photo.exists());
        // After the move the picker starts the main screen again.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void playerPlaysAndFollowsItsControlAndOrientationRules() {
        openMain().<RecyclerView>findViewById(R.id.rvVideos).getChildAt(0).performClick();
        Intent play = next();
        ActivityController<ActivityPlayer> host = Robolectric.buildActivity(ActivityPlayer.class, play).setup();
        ActivityPlayer player = host.get();
        // Five seconds let any delayed start-up work of the player run.
        idle(5000);
        assertEquals(play.getStringExtra("video_path"), shadowOf(player.videoView).getVideoPath());
        MediaPlayer engine = new MediaPlayer();
        // Hands the player a real MediaPlayer so that it can attach listeners to it, which are
        // read back below.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(engine);
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        // Reads the size listener the player set on the engine from a private field.
        MediaPlayer.OnVideoSizeChangedListener size = ReflectionHelpers.getField(engine, "mOnVideoSizeChangedListener");
        // A video 720 wide and 1280 high is taller than wide, so portrait is expected.
        size.onVideoSizeChanged(engine, 720, 1280);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());

        assertEquals(View.GONE, player.topControls.getVisibility());
        player.findViewById(R.id.playerRoot).performClick();
        assertEquals(View.VISIBLE, player.topControls.getVisibility());
        player.lockText.performClick();
        assertEquals(View.GONE, player.bottomControls.getVisibility());
        assertEquals(View.VISIBLE, player.lockControls.getVisibility());
        // The lock controls are expected to hide again within three seconds.
        idle(3000);
        assertEquals(View.GONE, player.lockControls.getVisibility());
        player.lockText.performClick();

        // With the "screen" preference set to "automatic", a wide video turns autoRotate on.
        PreferenceManager.getDefaultSharedPreferences(player).edit().putString("screen", "automatic").commit();
        size.onVideoSizeChanged(engine, 1280, 720);
        assertTrue(player.autoRotate);
        player.findViewById(R.id.playerRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        host.configurationChange();
        // Assumes the player handles the configuration change itself and is not recreated.
        assertSame(player, host.get());
        Sensor accelerometer = player.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Gravity along the y axis, as a phone held upright would report. The player is expected
        // to stop sensor listening at once and ask for sensor orientation after about 600 ms.
        shadowOf(player.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        assertFalse(player.sensorEnabled);
        idle(600);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anotherAppsFileContentOrDocumentUriPlaysAndBackAsksFirst() {
        Launcher.start(true);
        String[] authorities = {"com.android.providers.media.documents", "com.android.providers.downloads.documents", "com.android.externalstorage.documents"};
        for (String authority : authorities) {
            ProviderInfo documents = new ProviderInfo();
            // Uses the authority minus its last segment as the package. For example,
            // "com.android.providers.media.documents" gives "com.android.providers.media".
            documents.packageName = authority.substring(0, authority.lastIndexOf('.'));
            documents.name = "Documents";
            documents.authority = authority;
            shadowOf(app.getPackageManager()).addOrUpdateProvider(documents);
            // Registers each documents provider with the package manager so that DocumentsContract
            // treats these URIs as document URIs.
            shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(documents.packageName, documents.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        Uri card = DocumentsContract.buildDocumentUri(authorities[2], "1234-5678:Movies/beach.mp4");
        // Covers a file URI, a MediaStore content id, a media document, two download documents (by
        // id and raw path), and an SD card document.
        for (Uri uri : new Uri[]{Uri.fromFile(beach), ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1),
                DocumentsContract.buildDocumentUri(authorities[0], "video:1"), DocumentsContract.buildDocumentUri(authorities[1], "msf:1"),
                DocumentsContract.buildDocumentUri(authorities[1], "raw:" + beach.getPath()), card}) {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4");
            // Lets the manifest choose the activity that handles the VIEW intent instead of naming
            // it.
            ActivityInfo splash = app.getPackageManager().resolveActivity(view, 0).activityInfo;
            ActivityPlayer player = (ActivityPlayer) Launcher.follow(view.setClassName(splash.packageName, splash.name));
            // The card document's volume id and relative path must map to the /storage path, and
            // every other URI must map to beach.mp4. The URI is the failure message.
            assertEquals(uri.toString(), uri == card ? "/storage/1234-5678/Movies/beach.mp4" : beach.getPath(), shadowOf(player.videoView).getVideoPath());
            player.onBackPressed();
            // Back from another app's video first asks for confirmation, and the positive button
            // then finishes.
            assertFalse(player.isFinishing());
            tap(android.R.id.button1);
            idle(0);
            assertTrue(player.isFinishing());
        }
    }

    @Test
    public void favouritesOpenTheirViewerAndMultiSelectRemovesThem() throws Exception {
        // Seeds the photo as a favourite, so the grid holds it and beach once beach is added.
        app.getSharedPreferences(FavouriteItems.STORE, 0).edit().putInt(photo.getPath(), 1).commit();
        openMain().<RecyclerView>findViewById(R.id.gvAlbum).getChildAt(0).performClick();
        sheet((VideoItemActivity) Launcher.follow(next()), beach, R.id.tvFavourite);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        Launcher.start(true).findViewById(R.id.btn_setting).performClick();
        Launcher.follow(next()).findViewById(R.id.btnFavourite).performClick();
        FavouriteActivity favourites = (FavouriteActivity) Launcher.follow(next());
        GridView grid = favourites.findViewById(R.id.favouriteGrid);
        assertEquals(2, grid.getCount());
        // Cell 1 is the photo, opened in the image viewer at page 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ShowImageActivity image = (ShowImageActivity) Launcher.follow(next());
        assertEquals(1, image.<ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        image.onBackPressed();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(beach.getPath(), next().getStringExtra("video_path"));

        // GridView has no public long-press call, so its private performLongPress is run by
        // reflection to start selection mode.
        ReflectionHelpers.callInstanceMethod(grid, "performLongPress", ClassParameter.from(View.class, grid.getChildAt(0)),
                ClassParameter.from(int.class, 0), ClassParameter.from(long.class, 0L));
        favourites.getWindow().getDecorView().findViewById(R.id.icon_unfav).performClick();
        runTasks();
        assertEquals(1, grid.getCount());
        assertNull(favourites.actionMode);
        // Removing beach leaves only the photo's entry in the store.
        assertEquals(1, favourites.getSharedPreferences(FavouriteItems.STORE, 0).getAll().size());
    }
}
