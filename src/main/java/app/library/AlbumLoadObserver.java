/*
 * Takes the album list that AlbumsFragment loads off the main thread, puts it into the fragment
 * and its adapter, and redraws the grid. Failures are only logged with their message.
 */
package app.library;

import android.util.Log;

import java.util.ArrayList;

import app.resources.model.AlbumItem;
import io.reactivex.observers.DisposableObserver;

public class AlbumLoadObserver extends DisposableObserver<Object> {
  public final AlbumsFragment albumsFragment;

  @Override
  public void onError(Throwable error) {
    Log.d("FAILED", (new StringBuilder("")).append(error.getMessage()).toString());
  }

  @Override
  public void onNext(Object result) {
    // The unchecked cast expects the Callable in AlbumsFragment.onResume to emit an ArrayList of
    // AlbumItem. The fragment and the adapter then share this one list object.
    albumsFragment.albums = (ArrayList<AlbumItem>) result;
    albumsFragment.adapter.albumList = albumsFragment.albums;
    albumsFragment.adapter.notifyDataSetChanged();
    albumsFragment.adapter.notifyDataSetChanged();
  }

  public AlbumLoadObserver(AlbumsFragment albumsFragment) {
    this.albumsFragment = albumsFragment;
  }

  @Override
  public void onComplete() {
  }

}
