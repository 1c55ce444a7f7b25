/*
 * Shows the albums in a vertical RecyclerView, with an empty-state layout and a create-playlist
 * button, and reloads the album data each time the fragment resumes. The views, adapter and
 * application object are stored in public fields only in onCreateView, so they are null before it
 * runs. AlbumLoaderTask is handed the fragment itself, and since onResume always follows
 * onCreateView, the adapter and views already exist when a load starts.
 */
package app.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.AlbumAdapter2;
import app.player.core.models.Album;
import app.player.core.tasks.AlbumLoaderTask;
import app.util.FontUtils;

import com.obbeza.vidplayer.Activity.MainSongActivity;
import com.obbeza.vidplayer.Utils.ApplicationClass;
import com.obbeza.vidplayer.Views.FastScroller;

import java.util.ArrayList;

public class AlbumFragment extends BaseFragment {
    public AlbumAdapter2 adapter;
    public Button createPlaylistButton;
    public Context context;
    public RelativeLayout emptyStateLayout;
    public ApplicationClass app;
    public ArrayList<Album> albums;
    public RecyclerView recyclerView;
    public View rootView;
    public static final int NONE = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load runs on every resume, not just once, so coming back to the fragment loads the
        // albums again.
        new AlbumLoaderTask(this).execute(new Void[0]);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boolean isSongActivity = context instanceof MainSongActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.obbeza.vidplayer.R.layout.fragment_album_layout, container, false);
        context = getContext();
        // Without this call the fragment takes no part in the options menu, and
        // onPrepareOptionsMenu below is never called.
        setHasOptionsMenu(true);
        // The cast throws ClassCastException if the application object is some other class.
        app = (ApplicationClass) context.getApplicationContext();
        recyclerView = (RecyclerView) rootView.findViewById(com.obbeza.vidplayer.R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        FastScroller scroller = (FastScroller) rootView.findViewById(com.obbeza.vidplayer.R.id.fast_scroller);
        TextView view = (TextView) rootView.findViewById(com.obbeza.vidplayer.R.id.empty_text_view);
        createPlaylistButton = (Button) rootView.findViewById(com.obbeza.vidplayer.R.id.create_playlist);
        emptyStateLayout = (RelativeLayout) rootView.findViewById(com.obbeza.vidplayer.R.id.empty_state);
        createPlaylistButton.setTypeface(FontUtils.getTypeface(context, "font_default"));
        view.setTypeface(FontUtils.getTypeface(context, "font_default"));
        createPlaylistButton.setOnClickListener(new CreatePlaylistClickListener(this));
        // The same adapter instance is kept in the field and attached to the list.
        AlbumAdapter2 newAdapter = adapter = new AlbumAdapter2(this);
        recyclerView.setAdapter(newAdapter);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu is emptied first, so items left by the activity or by an earlier call are not
        // shown twice.
        menu.clear();
        getActivity().getMenuInflater().inflate(com.obbeza.vidplayer.R.menu.menu_playlists, menu);
    }
}
