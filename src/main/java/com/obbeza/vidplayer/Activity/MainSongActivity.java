/*
 * Hosts the music library: a tabbed ViewPager of library pages, a navigation drawer and a
 * now-playing bar fragment. onCreate builds SongPagerAdapter from tabTitles, which returns the
 * saved tab order or, on the reset path, stores the default order and fills the library tables.
 * The adapter maps each title to a page key through TAB_TITLES and TAB_KEYS and keeps one fragment
 * per key, so getFragment finds a page however the tabs are ordered. Each drawer entry gets a
 * SubMenuClickListener built with its index and a DrawerHolder, which gives access to this
 * activity and the drawer.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obbeza.vidplayer.Fragment.NowPlayingBottomBarFragment;
import com.obbeza.vidplayer.R;

import java.util.Arrays;

import app.common.FileUtils;
import app.library.AlbumFragment;
import app.library.AlbumsFragment;
import app.library.MusicBrowserFragment;
import app.library.SongListFragment;
import app.listeners.MainSongMenuClickListener;
import app.listeners.SubMenuClickListener;
import app.resources.database.DatabaseHelper;
import app.resources.util.PreferenceHelper;
import com.obbeza.vidplayer.Utils.ApplicationClass;

/** The music library: tabs in the order stored under TITLES, a drawer menu and the mini player bar. */
public class MainSongActivity extends AppCompatActivity {
    /** Default tab order; each title's page key is the matching TAB_KEYS entry, and key 4 is the playlists page. */
    public static final String[] TAB_TITLES = {"Songs", "Albums", "Folders", "Playlists"};
    /**
     * This must match TAB_TITLES entry for entry, because a title's key is looked up by the
     * title's index.
     */
    public static final int[] TAB_KEYS = {0, 1, 2, 4};
    public Context context = this;
    public SongPagerAdapter pagerAdapter;
    public DrawerHolder drawerHolder;
    public ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_song);
        pagerAdapter = new SongPagerAdapter(getSupportFragmentManager(), tabTitles());
        ViewPager pager = findViewById(R.id.mainSongPager);
        pager.setAdapter(pagerAdapter);
        // A limit of count - 1 (3 for four tabs) keeps every page alive once it is created, so
        // switching tabs never destroys a library page.
        pager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        ((TabLayout) findViewById(R.id.mainSongTabs)).setupWithViewPager(pager);
        // Using replace rather than add leaves only one bar in the container, even after a
        // recreation restores the previous one.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainSongBottomBar, new NowPlayingBottomBarFragment()).commit();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawerHolder = new DrawerHolder(this, new DrawerMenu(drawer));
        // The same string serves as both the open and the close description.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.acta_menu, R.string.acta_menu);
        drawer.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The call comes after the listener and the up button are set up, so the indicator matches
        // the drawer's current state.
        drawerToggle.syncState();
        findViewById(R.id.drawerHeader).setOnClickListener(new MainSongMenuClickListener(this));
        // The array order defines the index passed on: 0 settings, 1 equalizer, 2 share, 3 rate.
        int[] items = {R.id.drawerSettings, R.id.drawerEqualizer, R.id.drawerShare, R.id.drawerRate};
        for (int i = 0; i < items.length; i++) {
            findViewById(items[i]).setOnClickListener(new SubMenuClickListener(drawerHolder, i));
        }
    }

    /** The tab titles in the stored TITLES order; on first launch (or after a library reset) the default order is stored and the library tables are scanned. */
    public String[] tabTitles() {
        PreferenceHelper helper = PreferenceHelper.getInstance();
        String json = helper.preferences.getString("TITLES", null);
        // A missing FIRST_LAUNCH flag counts as false, so a stored order is used. A true flag
        // forces the reset below even when TITLES exists.
        if (json != null && !helper.preferences.getBoolean("FIRST_LAUNCH", false)) return new Gson().fromJson(json, String[].class);
        FileUtils.saveTabTitles(TAB_TITLES);
        DatabaseHelper db = ApplicationClass.getInstance().getDatabaseHelper();
        // This fills the library tables synchronously before the pager is built.
        db.fillLibraryTables(db.getDatabase());
        helper.beginEdit();
        // Clearing the flag after the scan makes later calls take the stored order.
        helper.editor.putBoolean("FIRST_LAUNCH", false);
        helper.endEdit();
        return TAB_TITLES;
    }

    /** A null menu (from MainSongMenuClickListener) asks for the menu to be rebuilt. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // For a null menu the rebuild is only requested, and true is returned without calling
        // super.
        if (menu == null) {
            invalidateOptionsMenu();
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer. Other items fall
        // through to super.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** The library pages, created once per key so getFragment(key) finds a page wherever its tab sits. */
    public static class SongPagerAdapter extends FragmentPagerAdapter {
        public final String[] titles;
        public final int[] keys;
        public final SparseArray<Fragment> fragments = new SparseArray<>();

        public SongPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            keys = new int[titles.length];
            // A title's key comes from its index in TAB_TITLES. The stored order {Albums, Songs,
            // Folders, Playlists} gives keys {1, 0, 2, 4}. A title not in TAB_TITLES gives index
            // -1, and the array lookup throws.
            for (int i = 0; i < titles.length; i++) keys[i] = TAB_KEYS[Arrays.asList(TAB_TITLES).indexOf(titles[i])];
            // All four pages are created up front, whatever titles were stored.
            fragments.put(0, new SongListFragment());
            fragments.put(1, new AlbumsFragment());
            fragments.put(2, new MusicBrowserFragment());
            fragments.put(4, new AlbumFragment());
        }

        /**
         * A key with no page, such as 3, returns null.
         */
        public Fragment getFragment(int key) {
            return fragments.get(key);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with that position's tag
            // exists. It returns the page built in the constructor.
            return fragments.get(keys[position]);
        }

        /** Keeps the page the pager really shows, which is a restored one after a recreation. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation, super returns the restored fragment without calling getItem.
            // Storing it makes getFragment return the attached page, not the unused new one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(keys[position], fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return keys.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /** What the drawer entries act on: this screen and the drawer itself. */
    public static class DrawerHolder {
        public final MainSongActivity outer;
        public final DrawerMenu drawerMenu;

        public DrawerHolder(MainSongActivity outer, DrawerMenu drawerMenu) {
            this.outer = outer;
            this.drawerMenu = drawerMenu;
        }
    }

    /** The drawer panel; a tapped entry gives haptic feedback. */
    public static class DrawerMenu {
        public final View view;

        public DrawerMenu(View view) {
            this.view = view;
        }

        public void onItemClicked() {
            // The feedback comes from the drawer view, not from the tapped entry.
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
