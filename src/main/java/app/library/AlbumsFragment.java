/*
 * Shows albums in a grid whose list is loaded off the main thread each time the fragment resumes,
 * with the result delivered through AlbumLoadObserver. Sort choices from the menu are written to
 * shared preferences, and the list is then reloaded by calling onResume. onPrepareOptionsMenu
 * checks the menu items that match the saved sort values. Deletes end in removeSelectedAlbum or
 * onActivityResult, and both act on the entry at selectedPosition. onCreateView creates the state
 * the other methods use, and onDestroyView cancels loads that are still pending.
 */
package app.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbeza.vidplayer.Activity.MainSongActivity;
import com.obbeza.vidplayer.Activity.SearchActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;
import com.obbeza.vidplayer.Views.FastScroller;

import java.util.ArrayList;

import com.common.util.FileUtils;
import app.ui.list.AlbumAdapter;
import app.resources.model.AlbumItem;
import app.resources.model.AudioFile;
import app.utils.MusicUtils;
import app.resources.util.PreferenceHelper;

/**
 * Album grid. Sort choices and deletes pass through here, and onResume reloads the list from
 * AlbumSource.
 */
public class AlbumsFragment extends Fragment implements app.resources.widget.OnDeleteListener {
  public static final int DEFAULT_VALUE = 0;
  public ArrayList<app.resources.model.AlbumItem> albums;
  public app.ui.list.AlbumAdapter adapter;
  public Context context;
  public FastScroller fastScroller;
  /**
   * Index into albums of the album last acted on. removeSelectedAlbum and onActivityResult both
   * use it, so it must still point inside the current list.
   */
  public int selectedPosition;
  public RecyclerView recyclerView;
  public View rootView;
  public ApplicationClass app;
  /**
   * Holds each load subscription that onResume creates, so onDestroyView can cancel any load still
   * running.
   */
  public io.reactivex.disposables.CompositeDisposable disposables;

  @Override
  public void removeSelectedAlbum() {
    // Removes by index, so a selectedPosition outside albums makes ArrayList.remove throw
    // IndexOutOfBoundsException.
    albums.remove(selectedPosition);
    adapter.updateData(albums);
  }

  /**
   * Returns true and drops the album at position, with a toast, only when its song list is empty. Otherwise
   * nothing changes.
   */
  public boolean removeAlbumIfEmpty(ArrayList<AudioFile> songs, int position) {
    if (songs.size() == 0) {
      albums.remove(position);
      adapter.updateData(albums);
      Toast.makeText(context, R.string.no_songs_in_this_album, Toast.LENGTH_SHORT).show();
      return true;
    }
    return false;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 29 with RESULT_OK is handled. The returned URI's read and write grants are
    // made persistable before the album's songs are deleted through MusicUtils, with this fragment
    // as the delete listener.
    if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
      app.getContentResolver()
       .takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      try {
        // The album id is passed to FileUtils.getSongs as a string. If albums.get throws because
        // selectedPosition is out of range, the exception is printed and no delete is started.
        MusicUtils.deleteSongs(this, FileUtils.getSongs("ALBUMS", "" + albums.get(selectedPosition).id), this);
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    int itemId = menuItem.getItemId();
    PreferenceHelper prefs;
    // The number-of-songs and year ids are tested first, and the other ids go through the switch.
    // Each sort branch leaves prefs holding an open editor, which is saved after the branches.
    if (itemId != R.id.album_sort_no_of_songs) {
      if (itemId != R.id.album_sort_year) {
        switch (itemId) {
          case R.id.album_sort_artist_name:
            prefs = PreferenceHelper.getInstance();
            prefs.edit();
            prefs.editor.putString("ALBUM_SORT_ORDER", "artist");
            break;
          case R.id.album_sort_type:
            // Toggles the direction. A saved " ASC", or no saved value since the default is "
            // ASC", becomes " DESC", and any other value becomes " ASC". The leading space is part
            // of the stored value.
            if (PreferenceHelper.getInstance().preferences.getString("ALBUM_SORT_TYPE", " ASC").equalsIgnoreCase(" ASC")) {
              prefs = PreferenceHelper.getInstance();
              prefs.edit();
              prefs.editor.putString("ALBUM_SORT_TYPE", " DESC");
            } else {
              prefs = PreferenceHelper.getInstance();
              prefs.edit();
              prefs.editor.putString("ALBUM_SORT_TYPE", " ASC");
            }
            break;
          case R.id.album_sort_default:
            prefs = PreferenceHelper.getInstance();
            prefs.edit();
            prefs.editor.putString("ALBUM_SORT_ORDER", "album_key");
            break;
          case R.id.album_sort_name:
            prefs = PreferenceHelper.getInstance();
            prefs.edit();
            prefs.editor.putString("ALBUM_SORT_ORDER", "album");
            break;
          // Search and unknown ids return before the save and reload below.
          case R.id.item_search:
            startActivity(new Intent(getActivity(), SearchActivity.class));
            return true;
          default:
            return false;
        }
      } else {
        prefs = PreferenceHelper.getInstance();
        prefs.edit();
        prefs.editor.putString("ALBUM_SORT_ORDER", "minyear");
      }
    } else {
      prefs = PreferenceHelper.getInstance();
      prefs.edit();
      prefs.editor.putString("ALBUM_SORT_ORDER", "numsongs");
    }
    // Saves the preference, reloads the list through onResume, and rebuilds the menu so
    // onPrepareOptionsMenu marks the new choices.
    prefs.save();
    onResume();
    getActivity().invalidateOptionsMenu();
    return false;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    boolean isMainActivity = context instanceof MainSongActivity;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // clear disposes the current subscriptions. After dispose, anything later added to this
    // container is disposed at once. onCreateView builds a new container when the view is created
    // again.
    disposables.clear();
    disposables.dispose();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // The menu is cleared and inflated again on each prepare, so the check marks below start from
    // the menu XML.
    menu.clear();
    getActivity().getMenuInflater().inflate(R.menu.menu_album, menu);
    if (PreferenceHelper.getInstance().preferences.getString("ALBUM_SORT_TYPE", " ASC").equalsIgnoreCase(" ASC")) {
      menu.findItem(R.id.album_sort_type).setChecked(true);
    } else {
      menu.findItem(R.id.album_sort_type).setChecked(false);
    }
    // Maps the saved order, "album_key" by default, back to its menu item. An unrecognised value
    // returns and leaves the order items as inflated.
    String sortOrder = PreferenceHelper.getInstance().preferences.getString("ALBUM_SORT_ORDER", "album_key");
    MenuItem sortItem;
    if (sortOrder.equalsIgnoreCase("album_key")) {
      sortItem = menu.findItem(R.id.album_sort_default);
    } else if (sortOrder.equalsIgnoreCase("album")) {
      sortItem = menu.findItem(R.id.album_sort_name);
    } else if (sortOrder.equalsIgnoreCase("numsongs")) {
      sortItem = menu.findItem(R.id.album_sort_no_of_songs);
    } else if (sortOrder.equalsIgnoreCase("minyear")) {
      sortItem = menu.findItem(R.id.album_sort_year);
    } else {
      if (!sortOrder.equalsIgnoreCase("artist")) {
        return;
      }
      sortItem = menu.findItem(R.id.album_sort_artist_name);
    }
    sortItem.setChecked(true);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // disposables, albums and adapter are created here, so onResume and the listeners need this to have
    // run first.
    rootView = layoutInflater.inflate(R.layout.fragment_album_layout, viewGroup, false);
    context = getContext();
    setHasOptionsMenu(true);
    disposables = new io.reactivex.disposables.CompositeDisposable();
    albums = new ArrayList<AlbumItem>();
    adapter = new AlbumAdapter(this);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    fastScroller = rootView.findViewById(R.id.fast_scroller);
    recyclerView.setLayoutManager(new GridLayoutManager(context, ApplicationClass.getGridSpanCount()));
    fastScroller.setRecyclerView(recyclerView);
    recyclerView.setAdapter(adapter);
    recyclerView.setAdapter(adapter);
    // onActivityResult uses app to reach the content resolver.
    app = (ApplicationClass) context.getApplicationContext();
    return rootView;
  }

  @Override
  public void onResume() {
    AlbumSource albumSource = AlbumSource.INSTANCE;
    // fromCallable runs AlbumSource on the io scheduler and delivers its single result on the main
    // thread, where AlbumLoadObserver changes the adapter.
    io.reactivex.Observable<?> albumSourceObservable = io.reactivex.Observable.fromCallable(albumSource).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    AlbumLoadObserver observer = new AlbumLoadObserver(this);
    albumSourceObservable.subscribe(observer);
    // Registering the observer lets onDestroyView cancel a load still in flight, so the observer
    // doesn't write into a destroyed view.
    disposables.add(observer);
    super.onResume();
  }
}
