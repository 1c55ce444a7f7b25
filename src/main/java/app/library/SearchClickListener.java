/*
 * Opens the search screen from the song list fragment when clicked; the fragment must be attached,
 * since getActivity() supplies the intent's context.
 */
package app.library;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obbeza.vidplayer.Activity.SearchActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final SongListFragment2 fragment;


    @Override
    public final void onClick(final View v) {
        Fragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
    }

    public SearchClickListener(final SongListFragment2 fragment) {
        this.fragment = fragment;
    }

}
