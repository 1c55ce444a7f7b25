package app.library;

import android.util.Log;

import java.util.ArrayList;

import c.q.a.n.AlbumItem;
import e.a.m.a_2;

public class AlbumLoadObserver extends a_2 {
  public final AlbumsFragment albumsFragment;

  /**
   * A failed load is only logged, and the album list keeps its previous contents.
   */
  @Override
  public void d(Throwable th) {
    Log.d("FAILED", (new StringBuilder("")).append(th.getMessage()).toString());
  }

  /**
   * The result is cast without a check and shared with the adapter as the same list.
   */
  @Override
  public void e(Object obj) {
    albumsFragment.albums = (ArrayList<AlbumItem>) obj;
    albumsFragment.adapter.albumList = albumsFragment.albums;
    albumsFragment.adapter.a.b();
    albumsFragment.adapter.a.b();
  }

  public AlbumLoadObserver(AlbumsFragment albumsFragment) {
    this.albumsFragment = albumsFragment;
  }

  @Override
  public void a() {
  }

}
