/*
 * Click handler that asks the owning song list fragment to prompt the user to add songs, whatever
 * view was clicked.
 */
package app.library;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final SongListFragment2 fragment;

    @Override
    public final void onClick(final View v) {
        this.fragment.promptAddSongs();
    }

    public ActionClickListener(final SongListFragment2 fragment) {
        this.fragment = fragment;
    }
}
