/*
 * Lists songs in a RecyclerView through a `SongAdapter`, with sort options and a per-song popup
 * menu. Each `onResume` call runs `SongListLoader.INSTANCE` on the io scheduler and delivers its
 * list on the main thread to a new `SongLoadObserver`, which refills `songs` and the adapter. Sort
 * choices write SONG_SORT_TYPE or SONG_SORT_ORDER through `PreferenceHelper`, call `onResume` to
 * reload, and invalidate the menu so `onPrepareOptionsMenu` re-marks the checked items. Reloads
 * are also triggered by `removeSelectedAlbum` and by request code 3565. Request code 29 deletes
 * the song last picked in `showSongMenu`. `onCreateView` must run before any reload, because the
 * reload uses `disposables`, `songs` and `songAdapter`.
 */
package app.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.model.AudioFile;
import app.utils.MusicUtils;
import app.resources.util.PreferenceHelper;
import app.resources.widget.OnDeleteListener;
import app.resources.widget.SongMenuListener;
import app.ui.list.SongAdapter;

import com.obbeza.vidplayer.Activity.MainSongActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;
import com.obbeza.vidplayer.Views.FastScroller;

import java.util.ArrayList;

/**
 * Songs are loaded through onResume(), which subscribes a SongLoadObserver and adds it to disposables.
 */
public class SongListFragment extends Fragment implements SongMenuListener, OnDeleteListener {

    public static final int NO_POSITION = 0;
    public ApplicationClass app;
    public RecyclerView songRecycler;
    /**
     * Set by `showSongMenu` and read back in `onActivityResult` to pick the song to delete.
     */
    public int selectedPosition;
    /**
     * Refilled in place by `SongLoadObserver.onNext`. The list object created in `onCreateView` is
     * kept for the life of the view.
     */
    public ArrayList<AudioFile> songs;
    public Context context;
    public View rootView;
    public SongAdapter songAdapter;
    /**
     * Holds every load observer; disposed in `onDestroyView`.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainSongActivity) {

        }
    }

    /**
     * Calls `onResume` directly, which starts a fresh load.
     */
    @Override
    public void removeSelectedAlbum() {
        onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_album_layout, container, false);
        context = getContext();
        setHasOptionsMenu(true);

        // A new container for each view, matching the dispose call in `onDestroyView`.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        app = (ApplicationClass) context.getApplicationContext();
        songs = new ArrayList<>();

        FastScroller fastScroller = (FastScroller) rootView.findViewById(R.id.fast_scroller);

        songRecycler = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        songRecycler.setLayoutManager(new LinearLayoutManager(context));
        songAdapter = new SongAdapter(getActivity(), this);

        songRecycler.setAdapter(songAdapter);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // `pref` stays null only on the default branch, which returns before `endEdit` is reached.
        PreferenceHelper pref = null;

        switch (item.getItemId()) {
            case R.id.sort_song_type: {
                // toggles between ascending and descending order
                if (PreferenceHelper.getInstance().preferences.getString("SONG_SORT_TYPE", " ASC").equalsIgnoreCase(" ASC")) {
                    // The stored values keep their leading space. `onPrepareOptionsMenu` compares
                    // against " ASC" with the same space, so dropping it would make the order
                    // check always fail.
                    pref = PreferenceHelper.getInstance();
                    pref.beginEdit();
                    pref.editor.putString("SONG_SORT_TYPE", " DESC");
                } else {
                    pref = PreferenceHelper.getInstance();
                    pref.beginEdit();
                    pref.editor.putString("SONG_SORT_TYPE", " ASC");
                }
                break;
            }
            // These literals must equal the MediaStore column constants that onPrepareOptionsMenu compares against,
            // or no sort item gets checked.
            case R.id.sort_song_name: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "_display_name");
                break;
            }
            case R.id.sort__song_album_name: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "album");
                break;
            }
            case R.id.sort_song_artist_name: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "artist");
                break;
            }
            case R.id.sort_song_date_added: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "date_added");
                break;
            }
            case R.id.sort_song_default: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "title_key");
                break;
            }
            case R.id.sort_song_duration: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "duration");
                break;
            }
            case R.id.sort_song_file_name: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "_data");
                break;
            }
            case R.id.sort_song_track_no: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "track");
                break;
            }
            case R.id.sort_song_year: {
                pref = PreferenceHelper.getInstance();
                pref.beginEdit();
                pref.editor.putString("SONG_SORT_ORDER", "year");
                break;
            }
            default:
                return false;
        }
        // Commits the edit opened by whichever case ran.
        pref.endEdit();

        // Reloads the songs, then makes the activity rebuild the options menu so
        // `onPrepareOptionsMenu` shows the new checked items.
        onResume();
        getActivity().invalidateOptionsMenu();

        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again on every prepare, so the check marks always come
        // from the current preferences and not from stale item state.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_song, menu);

        String order = PreferenceHelper.getInstance().preferences.getString("SONG_SORT_TYPE", " ASC");

        // A checked sort-type item means ascending order.
        if (order.equalsIgnoreCase(" ASC")) {
            menu.findItem(R.id.sort_song_type).setChecked(true);
        } else {
            menu.findItem(R.id.sort_song_type).setChecked(false);
        }

        // A missing order defaults to `TITLE_KEY`, which checks the default item. Matching ignores
        // case. For example, the stored value "_display_name" equals `DISPLAY_NAME` and checks
        // `sort_song_name`. An unknown value returns without checking any order item.
        String sort = PreferenceHelper.getInstance().preferences.getString("SONG_SORT_ORDER", MediaStore.Audio.Media.TITLE_KEY);

        int id = 0;
        if (sort.equalsIgnoreCase(MediaStore.Audio.Media.TITLE_KEY)) {
            id = R.id.sort_song_default;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.DISPLAY_NAME)) {
            id = R.id.sort_song_name;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.TRACK)) {
            id = R.id.sort_song_track_no;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.DURATION)) {
            id = R.id.sort_song_duration;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.YEAR)) {
            id = R.id.sort_song_year;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.DATE_ADDED)) {
            id = R.id.sort_song_date_added;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.ALBUM)) {
            id = R.id.sort__song_album_name;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.ARTIST)) {
            id = R.id.sort_song_artist_name;
        } else if (sort.equalsIgnoreCase(MediaStore.Audio.Media.DATA)) {
            id = R.id.sort_song_file_name;
        } else {
            return;
        }

        menu.findItem(id).setChecked(true);
    }

    @Override
    public void onResume() {
        // A new observer is made for each call. Earlier loads are not cancelled, so each load that
        // finishes replaces the whole list.
        SongLoadObserver observer = new SongLoadObserver(this);

        SongListLoader loader = SongListLoader.INSTANCE;
        // load the songs off the main thread and deliver them on the main thread
        io.reactivex.Observable<ArrayList<AudioFile>> source = io.reactivex.Observable.fromCallable(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        // The observer is added to disposables right after subscribing, so the call on disposables
        // in onDestroyView() covers this load too.
        source.subscribe(observer);
        disposables.add(observer);
        super.onResume();
    }

    /**
     * Records the position first, because a delete confirmed later in `onActivityResult` relies on
     * it.
     */
    public void showSongMenu(final View view, final int position) {
        selectedPosition = position;

        PopupMenu menu = new PopupMenu(getActivity(), view);
        // The "add to playlist" submenu (id 1, order 1) is filled with the existing playlists
        // before the popup's own items are inflated.
        SubMenu subMenu = menu.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist);
        MusicUtils.addPlaylistsToMenu(getContext(), subMenu, 0);

        // Clicks go to `SongListMenuClickListener`, which is given this fragment and the row
        // position.
        menu.setOnMenuItemClickListener(new SongListMenuClickListener(SongListFragment.this, position));
        menu.inflate(R.menu.popup_song);
        // The tag-editing entry from `popup_song` is removed, so this list does not offer it.
        menu.getMenu().removeItem(R.id.popup_edit_songs_tags);
        menu.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing cancels loads still in flight, so no observer updates the adapter after the
        // view is gone.
        disposables.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 29:
                if (resultCode == Activity.RESULT_OK) {
                    // The granted URI permission is persisted for both reading and writing before
                    // the delete is attempted.
                    app.getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Deletes only the song last chosen in showSongMenu. An
                    // IndexOutOfBoundsException from the lookup or the delete is logged and ignored.
                    ArrayList<AudioFile> files = new ArrayList<>();

                    try {
                        files.add(songs.get(selectedPosition));
                        MusicUtils.deleteSongs(this, files, this);
                    } catch (IndexOutOfBoundsException e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case 3565:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a successful result reloads the list.
                    onResume();
                }
                break;
        }
    }
}
