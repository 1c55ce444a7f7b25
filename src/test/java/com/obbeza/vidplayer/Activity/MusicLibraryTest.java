/*
 * Robolectric tests for the music library: the tabbed songs, albums, folders and playlists pages,
 * the drawer, the song, album and folder popups, the album tracks screen, playlists and search.
 * library() seeds a media store with two songs in Music/Rock, a genre and a video, gives the
 * player media info for the songs, binds the music service and opens the library from home. The
 * other helpers switch pages, open popups, pick their items and confirm dialogs, each settling the
 * looper afterwards. The static alpha file is shared, and several tests delete it and then check
 * that it is gone.
 */
package com.obbeza.vidplayer.Activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.FileUtils;
import app.dialog.CreatePlaylistDialog;
import app.library.*;
import app.resources.model.AudioFile;
import app.utils.MusicUtils;
import app.resources.util.PreferenceHelper;

import com.android.providers.media.MediaProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.obbeza.vidplayer.Fragment.NowPlayingBottomBarFragment;
import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {
    /**
     * Idles the main looper 30 times, 10 ms apart, about 300 ms in all, so background loads can
     * post their results; it always waits the full time instead of polling for a condition.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Takes the oldest activity intent not yet read from the application's started list, or null
     * when none is left.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs an item of the most recently shown popup menu, then settles so the item's work lands
     * before the next check.
     */
    static void pick(int id) throws InterruptedException {
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /**
     * Confirms the most recently shown alert dialog with its positive button.
     */
    static void yes() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Set by library() to the first song's file, so tests can check that it is gone after a
     * delete.
     */
    static File alpha;

    /** The host's part: songs (one in a genre) and a video, the player's media, the bound music service. */
    static MainSongActivity library() throws Exception {
        // Clears the cached PreferenceHelper held in its static field, so stored tab order and
        // flags are not carried over from a previous test's instance.
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        Launcher.registerMediaStore();
        alpha = Launcher.mediaFile("Music/Rock/alpha.mp3", "title", "Alpha", "artist", "Xena", "album", "Yellow");
        File beta = Launcher.mediaFile("Music/Rock/beta.mp3", "title", "Beta", "artist", "Zed", "album", "Wave");
        for (File f : new File[]{alpha, beta}) {
            // Each song gets a 1000 ms duration and no prepare delay, so the player shadow can
            // prepare and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        Application app = RuntimeEnvironment.getApplication();
        ContentValues genre = new ContentValues();
        genre.put("name", "Ska");
        // The id of the new genre row is read from the returned URI; it is needed to add the
        // member with audio id 1.
        long id = ContentUris.parseId(app.getContentResolver().insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genre));
        genre.clear();
        genre.put("audio_id", 1);
        app.getContentResolver().insert(MediaStore.Audio.Genres.Members.getContentUri("external", id), genre);
        // Binding to MusicService now returns this service's binder, so the app talks to one real
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        // The video must stay out of the music lists; the folder and search tests see only Music
        // and the songs.
        Launcher.mediaFile("Movies/v.mp4");
        Activity home = Launcher.start(true);
        home.findViewById(R.id.btn_audio).performClick();
        MainSongActivity main = (MainSongActivity) Launcher.follow(next());
        settle();
        return main;
    }

    /**
     * Pager positions follow the stored tab order, so the key is not a position. The loop finds
     * the position whose fragment is the one for this key and selects it, and the method then
     * returns that fragment's view. The keys used here are 0 for songs, 1 for albums, 2 for
     * folders and 4 for playlists.
     */
    static View page(MainSongActivity main, int key) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.mainSongPager);
        for (int i = 0; i < 4; i++) {
            if (main.pagerAdapter.getItem(i) == main.pagerAdapter.getFragment(key)) pager.setCurrentItem(i);
        }
        settle();
        return main.pagerAdapter.getFragment(key).getView();
    }

    @Test
    public void libraryShowsPagesInStoredOrderWithDrawerAndNowPlayingBar() throws Exception {
        MainSongActivity main = library();
        // With no stored order the tabs appear in the default order.
        assertEquals(asList("Songs", "Albums", "Folders", "Playlists"), tabs(main));
        assertTrue(main.pagerAdapter.getFragment(4) instanceof AlbumFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainSongBottomBar) instanceof NowPlayingBottomBarFragment);
        TabLayout bar = main.findViewById(R.id.mainSongTabs);
        // The selected tab's text colour must differ from both the bar's fill and the unselected
        // text colour, so the selection stays visible.
        int selected = bar.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0);
        assertNotEquals(((MaterialShapeDrawable) bar.getBackground()).getFillColor().getDefaultColor(), selected);
        assertNotEquals(bar.getTabTextColors().getDefaultColor(), selected);
        ArrayList<View> opener = new ArrayList<>();
        // The drawer toggle is found by its Menu content description.
        main.getWindow().getDecorView().findViewsWithText(opener, "Menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        opener.get(0).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms, about one second, with computeScroll called each frame to drive the
        // drawer's opening animation.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        int[] entries = {R.id.drawerSettings, R.id.drawerEqualizer, R.id.drawerShare, R.id.drawerRate};
        String[] opened = {SettingMusicActivity.class.getName(), EqualizerActivity.class.getName(), Intent.ACTION_CHOOSER, Intent.ACTION_VIEW};
        // The first two entries are checked by the component they open, while share and rate are
        // checked by the intent action.
        for (int i = 0; i < 4; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = next();
            assertEquals(opened[i], i < 2 ? intent.getComponent().getClassName() : intent.getAction());
        }
        // The header is clicked without any check on what it opens.
        main.findViewById(R.id.drawerHeader).performClick();
    }

    static List<String> tabs(MainSongActivity main) {
        return Launcher.texts(main.findViewById(R.id.mainSongTabs));
    }

    /**
     * Counts the rows of the app database's ArtistTable, which tells whether artists were
     * rescanned.
     */
    static long artists() {
        return DatabaseUtils.queryNumEntries(ApplicationClass.getInstance().getDatabaseHelper().getDatabase(), "ArtistTable");
    }

    @Test
    public void storedTabOrderHoldsUntilALibraryResetRestoresItAndRescansArtists() throws Exception {
        MainSongActivity main = library();
        // Stores a new tab order, then adds a song by a third artist before reopening.
        FileUtils.saveTabTitles(new String[]{"Playlists", "Songs", "Albums", "Folders"});
        Launcher.mediaFile("Music/c.mp3", "artist", "Quinn");
        Intent again = new Intent(main, MainSongActivity.class);
        main = (MainSongActivity) Launcher.follow(again);
        assertEquals(asList("Playlists", "Songs", "Albums", "Folders"), tabs(main));
        // The playlists fragment now sits at position 0.
        assertSame(main.pagerAdapter.getFragment(4), main.pagerAdapter.getItem(0));
        // Still two artists, so reopening did not rescan and Quinn is not counted yet.
        assertEquals(2, artists());
        // Setting FIRST_LAUNCH makes the next open restore the default tab order and rescan, which
        // counts Quinn as a third artist.
        PreferenceHelper.getInstance().preferences.edit().putBoolean("FIRST_LAUNCH", true).apply();
        main = (MainSongActivity) Launcher.follow(again);
        assertEquals(asList("Songs", "Albums", "Folders", "Playlists"), tabs(main));
        assertEquals(3, artists());
    }

    @Test
    public void songsPageSortsAndDeletesFromTheSongPopup() throws Exception {
        MainSongActivity main = library();
        View songs = page(main, 0);
        // Texts run title then artist for each row, and Alpha comes first by default.
        assertEquals(asList("Alpha", "Xena", "Beta", "Zed"), Launcher.texts(songs));
        shadowOf(main).clickMenuItem(R.id.sort_song_type);
        settle();
        // Sorting by type puts Beta first, yet that menu item is not shown checked.
        assertEquals(asList("Beta", "Zed", "Alpha", "Xena"), Launcher.texts(songs));
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.sort_song_type).isChecked());
        // The artist-name sort, by contrast, stays checked.
        shadowOf(main).clickMenuItem(R.id.sort_song_artist_name);
        settle();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.sort_song_artist_name).isChecked());
        // This song popup offers no tag editing, and a confirmed delete removes Alpha's file and
        // its row.
        dots(songs, 1);
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.popup_edit_songs_tags));
        pick(R.id.popup_song_delete);
        yes();
        assertFalse(alpha.exists());
        assertEquals(asList("Beta", "Zed"), Launcher.texts(songs));
    }

    @Test
    public void albumsPageSortsSearchesOpensAndDeletesAnAlbum() throws Exception {
        MainSongActivity main = library();
        View page = page(main, 1);
        // Album cards show title then artist; Wave comes before Yellow until the artist-name sort
        // puts Xena's Yellow first.
        assertEquals(asList("Wave", "Zed", "Yellow", "Xena"), Launcher.texts(page));
        // Album art is padded 45 dp from the top.
        assertEquals(MusicUtils.dpToPx(45), page.findViewById(R.id.gridViewImage).getPaddingTop());
        shadowOf(main).clickMenuItem(R.id.album_sort_artist_name);
        settle();
        assertEquals(asList("Yellow", "Xena", "Wave", "Zed"), Launcher.texts(page));
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.album_sort_artist_name).isChecked());
        shadowOf(main).clickMenuItem(R.id.item_search);
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The first card is now Yellow, whose track list holds only Alpha.
        grid.getChildAt(0).performClick();
        assertEquals(asList("Alpha"), Launcher.texts(Launcher.follow(next()).findViewById(R.id.lvSongs)));
        // A long click opens the album popup, and deleting the album deletes its song's file.
        grid.getChildAt(0).performLongClick();
        pick(R.id.popup_album_delete);
        yes();
        assertFalse(alpha.exists());
        assertEquals(asList("Wave", "Zed"), Launcher.texts(page));
    }

    /**
     * Waits, then finds the playlist dialog fragment by the tag FRAGMENT_TAG and types the name
     * into it.
     */
    static CreatePlaylistDialog name(MainSongActivity main, String name) throws InterruptedException {
        settle();
        CreatePlaylistDialog dialog = (CreatePlaylistDialog) main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        dialog.nameEditText.setText(name);
        return dialog;
    }

    /**
     * Taps the menu icon of the given row in the page's RecyclerView.
     */
    static void dots(View list, int row) {
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.ivSongMenu).performClick();
    }

    static void songMenu(MainSongActivity main, int row) throws InterruptedException {
        dots(page(main, 0), row);
    }

    /**
     * Returns the view of the fragment placed in the activity's content container, where an opened
     * playlist is shown.
     */
    static View shown(MainSongActivity main) throws InterruptedException {
        settle();
        return main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    @Test
    public void playlistsPageCreatesOpensFillsOverwritesAndDeletesPlaylists() throws Exception {
        MainSongActivity main = library();
        View page = page(main, 4);
        page.findViewById(R.id.create_playlist).performClick();
        // A name made of a single space keeps save disabled.
        CreatePlaylistDialog dialog = name(main, " ");
        assertFalse(dialog.saveButton.isEnabled());
        dialog.nameEditText.setText("Mix");
        dialog.saveButton.performClick();
        settle();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        assertEquals(asList("Mix"), Launcher.texts(list));
        list.getChildAt(0).performClick();
        // Playing an empty playlist only shows the add-songs-first message.
        shown(main).findViewById(R.id.tvPlay).performClick();
        assertEquals(main.getString(R.string.actb_add_songs_first), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        songMenu(main, 0);
        // Item 4 of the song popup opens the playlist dialog; typing the existing name Mix turns
        // the save button into Overwrite.
        pick(4);
        dialog = name(main, "Mix");
        assertEquals("Overwrite", dialog.saveButton.getText().toString());
        dialog.saveButton.performClick();
        settle();
        assertEquals("1 song added to playlist", ShadowToast.getTextOfLatestToast());
        songMenu(main, 1);
        // Item 3 then puts the second song in as well, as the playlist later lists both songs
        // under its Play all row.
        pick(3);
        list = page(main, 4).findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        View mix = shown(main);
        assertEquals(asList("Mix", "Play all", "Alpha", "Beta"), Launcher.texts(mix));
        mix.findViewById(R.id.tvPlay).performClick();
        assertEquals(NowPlayingActivity.class.getName(), next().getComponent().getClassName());
        mix.findViewById(R.id.ivMenu).performClick();
        // Adding the playlist to the queue toasts its name.
        pick(R.id.menu_add_to_queue);
        assertEquals("Mix", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The playlist row's menu icon asks to delete it; after confirmation the page shows its
        // empty state.
        dots(page(main, 4), 0);
        yes();
        assertEquals("Playlist deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("Nothing here yet", "Create playlist"), Launcher.texts(page(main, 4)));
    }

    @Test
    public void playlistCreatedFromASongBeforeThePlaylistsPageIsShownIsListedThere() throws Exception {
        MainSongActivity main = library();
        // The playlist is made before the playlists page was ever selected, and that page must
        // still list it.
        songMenu(main, 0);
        pick(4);
        name(main, "Mix").saveButton.performClick();
        settle();
        assertEquals(asList("Mix"), Launcher.texts(main.pagerAdapter.getFragment(4).getView().findViewById(R.id.recyclerView)));
    }

    /**
     * Calls the list's long-click listener directly, passing row as both position and id.
     */
    static void hold(ListView list, int row) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
    }

    @Test
    public void foldersPageListsMusicFoldersAndPlaysOrQueuesTheirFiles() throws Exception {
        MainSongActivity main = library();
        ListView list = (ListView) page(main, 2);
        // Only Music/ is listed at the top; the Movies folder holding the video is left out.
        assertEquals(asList("Music/"), Launcher.texts(list));
        hold(list, 0);
        pick(R.id.popup_file_add_to_queue);
        // Queuing Music/ finds no audio, because its songs sit one level down in Rock/.
        assertEquals("Audio files not found", ShadowToast.getTextOfLatestToast());
        // Opening a folder lists .. for going up, followed by its subfolders.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        assertEquals(asList("..", "Rock/"), Launcher.texts(list));
        // Row 1 is Rock/, whose songs can be queued and played.
        hold(list, 1);
        pick(R.id.popup_file_add_to_queue);
        assertEquals("Songs added to queue", ShadowToast.getTextOfLatestToast());
        hold(list, 1);
        pick(R.id.popup_file_play);
        assertEquals(NowPlayingActivity.class.getName(), next().getComponent().getClassName());
        // Opening Rock/ lists its songs by title.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        assertEquals(asList("..", "Alpha", "Beta"), Launcher.texts(list));
        // Row 2 is Beta: its popup has no tag editing, and play next toasts its title.
        hold(list, 2);
        assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.popup_edit_songs_tags));
        pick(R.id.popup_song_play_next);
        assertEquals("Beta", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumTracksPlayQueueSearchAndActOnOneSong() throws Exception {
        // Row 1 in the default album order is Yellow, so the tracks screen shows Alpha.
        MainSongActivity main = library();
        ((RecyclerView) page(main, 1).findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        TracksSubActivity tracks = (TracksSubActivity) Launcher.follow(next());
        tracks.findViewById(R.id.tvShowTracks).performClick();
        // One second of looper time lets the show-tracks animation finish, after which the
        // container and overlay are hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, tracks.contentContainer.getVisibility());
        assertEquals(View.INVISIBLE, tracks.overlayView.getVisibility());
        tracks.findViewById(R.id.tvPlayAll).performClick();
        assertEquals(NowPlayingActivity.class.getName(), next().getComponent().getClassName());
        tracks.findViewById(R.id.ivMenu).performClick();
        // Play next toasts the album name, and the service queue then holds two entries.
        pick(R.id.menu_play_next);
        assertEquals("Yellow", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ApplicationClass.getInstance().musicService.queue.size());
        tracks.findViewById(R.id.ivMenu).performClick();
        // Search from this menu passes the album name as the query.
        pick(R.id.action_search);
        assertEquals("Yellow", next().getStringExtra("query"));
        ListView list = tracks.findViewById(R.id.lvSongs);
        hold(list, 0);
        pick(R.id.popup_edit_songs_tags);
        // Tag editing is started for a result with request code 3565 and carries the song's path.
        assertEquals(3565, shadowOf(tracks).getNextStartedActivityForResult().requestCode);
        assertEquals(alpha.getPath(), next().getStringExtra("SONG_PATH"));
        hold(list, 0);
        pick(R.id.popup_song_delete);
        // After the only song is deleted the list is empty, and play all starts nothing.
        yes();
        assertEquals(0, tracks.songs.size());
        tracks.findViewById(R.id.tvPlayAll).performClick();
        assertNull(next());
    }

    @Test
    public void songPopupSharesSetsRingtoneAndAsksFolderAccessBeforeDeletingFromTheSdCard() throws Exception {
        MainSongActivity main = library();
        // A third song, Gamma, is created under the cache directory and scanned; resuming the
        // songs page lists it as row 2.
        File card = new File(main.getCacheDir(), "sd/gamma.mp3");
        card.getParentFile().mkdirs();
        card.createNewFile();
        MediaProvider.scan(main, card, "title", "Gamma");
        main.pagerAdapter.getFragment(0).onResume();
        songMenu(main, 1);
        // Sharing goes through a chooser whose inner intent has the audio type.
        pick(R.id.popup_song_share);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        // Without write-settings permission the app opens its WRITE_SETTINGS fragment; once the
        // mode is allowed, the second attempt makes row 1's song, media id 2, the phone ringtone.
        for (int mode : new int[]{AppOpsManager.MODE_DEFAULT, AppOpsManager.MODE_ALLOWED}) {
            shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
            songMenu(main, 1);
            pick(R.id.popup_song_use_as_phone_ringtone);
        }
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("WRITE_SETTINGS"));
        assertEquals("content://media/external/audio/media/2", RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE).toString());
        songMenu(main, 2);
        pick(R.id.popup_song_delete);
        yes();
        // Deleting the SD card song first asks the user to pick a document tree; once a tree is
        // granted, a second confirmation deletes the file.
        ShadowActivity.IntentForResult access = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, access.intent.getAction());
        shadowOf(main).receiveResult(access.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://sd/tree/1")));
        settle();
        yes();
        assertFalse(card.exists());
        // After the delete the songs page is back to the two original songs.
        assertEquals(asList("Alpha", "Xena", "Beta", "Zed"), Launcher.texts(page(main, 0)));
    }

    /**
     * The 1200 dp tall screen keeps every search row laid out, so rows can be reached by child
     * index.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void searchAnswersItsIntentAndTypingWithHeadersAndRowMenus() throws Exception {
        MainSongActivity main = library();
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra("query", "Wave");
        // The search intent is resolved through the package manager, so the activity that declares
        // the search action is the one that answers it.
        intent.setComponent(main.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        SearchActivity search = (SearchActivity) Launcher.follow(intent);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(asList("Albums", "Wave", "Zed"), Launcher.texts(list));
        // The spaces are trimmed before matching, since neither Alpha nor Beta contains " a ".
        // Results are grouped under headers: songs, albums, artists with a song count, then
        // genres. Yellow, which has no a, is left out.
        search.searchEditText.setText(" a ");
        settle();
        assertEquals(asList("Songs", "Alpha", "Xena", "Beta", "Zed", "Albums", "Wave", "Zed", "Artists", "Xena", "1 song", "Genres", "Ska"),
                Launcher.texts(list));
        // Headers count as rows, so row 1 is Alpha under Songs and row 4 is Wave under Albums.
        dots(list, 1);
        pick(R.id.popup_song_addto_queue);
        assertEquals("Alpha", ShadowToast.getTextOfLatestToast());
        dots(list, 4);
        pick(R.id.popup_album_play_next);
        assertEquals("Wave", ShadowToast.getTextOfLatestToast());
        search.searchEditText.setText("e");
        settle();
        List<AudioFile> queue = ApplicationClass.getInstance().musicService.queue;
        int queued = queue.size();
        dots(list, search.searchResults.indexOf("Artists") + 2); // Zed, the second of two matching artists
        pick(R.id.popup_album_add_to_queue);
        assertEquals(queued + 1, queue.size());
        assertEquals("Beta", queue.get(queued).title);
        search.searchEditText.setText(" a ");
        settle();
        // Row 6 is the artist Xena; deleting from its popup removes Alpha's file and its song row.
        dots(list, 6);
        pick(R.id.popup_album_delete);
        yes();
        assertFalse(alpha.exists());
        assertEquals(asList("Songs", "Beta", "Zed", "Albums"), Launcher.texts(list).subList(0, 4));
        // Ze matches only the artist Zed.
        search.searchEditText.setText("Ze");
        settle();
        assertEquals(asList("Artists", "Zed", "1 song"), Launcher.texts(list));
        // Clearing empties the results, and back finishes the search screen.
        search.clearButton.performClick();
        settle();
        assertEquals(asList(), Launcher.texts(list));
        search.findViewById(R.id.ivBack).performClick();
        assertTrue(search.isFinishing());
    }
}
