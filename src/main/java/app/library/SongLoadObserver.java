/*
 * Receives each loaded song list on the main thread, as scheduled by `SongListFragment.onResume`,
 * and shows it. It replaces the fragment's `songs` with the result, then copies `songs` into the
 * adapter's `items` and redraws. `onComplete` and `onError` do nothing, so a failed load leaves
 * the previous list on screen.
 */
package app.library;

import java.util.ArrayList;

import app.resources.model.AudioFile;
import app.ui.list.SongAdapter;

public class SongLoadObserver extends io.reactivex.observers.DisposableObserver<ArrayList<AudioFile>> {
    public final SongListFragment owner;

    public SongLoadObserver(SongListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onNext(ArrayList<AudioFile> songs) {

        // Clear-then-add replaces the contents in place and keeps the fragment's list object the
        // same.
        owner.songs.clear();
        owner.songs.addAll(songs);

        SongListFragment fragment = owner;
        SongAdapter adapter = fragment.songAdapter;
        ArrayList<AudioFile> loaded = fragment.songs;
        // The adapter keeps its own list, refilled from `songs` in the same order, so an index
        // into one matches the same song in the other.
        adapter.items.clear();
        adapter.items.addAll(loaded);
        adapter.notifyDataSetChanged();
    }
}
