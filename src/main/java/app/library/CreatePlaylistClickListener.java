/*
 * Opens an empty create-playlist dialog, with no song ids, on the hosting activity's fragment
 * manager when the view is clicked.
 */
package app.library;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.CreatePlaylistDialog;

public final class CreatePlaylistClickListener implements View.OnClickListener {
    public final AlbumFragment fragment;

    @Override
    public final void onClick(final View v) {
        Fragment fragment = this.fragment;
        CreatePlaylistDialog dialog = new CreatePlaylistDialog();
        // getActivity() must be non-null here, so the fragment must still be attached when the
        // click arrives.
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "FRAGMENT_TAG");
    }

    public CreatePlaylistClickListener(final AlbumFragment fragment) {
        this.fragment = fragment;
    }
}
