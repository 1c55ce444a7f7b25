/*
 * Shows the song titles of one album or artist, which FileUtils.getSongs picks using songSource
 * and songFilter. onCreateView reads the arguments, wires the header and menu buttons to listener
 * classes that receive this fragment, and fills the list once. loadSongs refills songs in place
 * and mirrors its titles into the adapter, and the delete callback calls it again.
 */
package app.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;


import app.resources.model.AlbumItem;
import app.resources.model.AudioFile;
import app.resources.widget.OnDeleteListener;
import app.utils.MusicUtils;
import com.common.util.FileUtils;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** Song sub-list of an album or artist: arguments FROM_WHERE (songSource), SELECTION_VALUE (songFilter), HEADER_TITLE. */
public class SongListFragment2 extends BaseFragment implements OnDeleteListener {
    public Context context;
    public Context appContext;
    public ApplicationClass app;
    public String songSource;
    public String songFilter;
    public String query;
    public ArrayList<AudioFile> songs = new ArrayList<>();
    public ArrayList<AlbumItem> albums = new ArrayList<>();
    public int albumPosition = DEFAULT_POSITION;
    public View touchTargetView;
    public ArrayAdapter<String> titlesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_song_list2, container, false);
        context = getContext();
        appContext = context.getApplicationContext();
        app = ApplicationClass.getInstance();
        // The caller must set the arguments bundle; a missing key gives null.
        songSource = getArguments().getString("FROM_WHERE");
        songFilter = getArguments().getString("SELECTION_VALUE");
        query = getArguments().getString("HEADER_TITLE");
        // albums holds one placeholder with id 0, titled by the header, with no artist or art.
        albums.add(new AlbumItem(0, query, null, null));
        TextView title = view.findViewById(R.id.tvTitle);
        title.setText(query);
        title.setOnClickListener(LogClickListener.INSTANCE);
        ListView songList = view.findViewById(R.id.lvSongs);
        // Assigned before the header's touch listener is attached.
        touchTargetView = songList;
        view.findViewById(R.id.llHeader).setOnTouchListener(new DispatchTouchListener(this));
        view.findViewById(R.id.tvPlay).setOnClickListener(new PlayListClickListener(this));
        view.findViewById(R.id.ivSearch).setOnClickListener(new SearchClickListener(this));
        view.findViewById(R.id.ivMenu).setOnClickListener(new AddToPlaylistClickListener(this));
        songList.setEmptyView(view.findViewById(R.id.tvEmpty));
        // The list shows this view while the adapter is empty, and a tap on it goes to
        // ActionClickListener.
        songList.getEmptyView().setOnClickListener(new ActionClickListener(this));
        view.findViewById(R.id.ivAlbumMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                MusicUtils.addPlaylistsToMenu(context, popup.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist), 0);
                popup.inflate(R.menu.popup_album);
                // The listener keeps a reference to songs; loadSongs refills that same list and
                // never replaces it, so the menu acts on the current songs.
                popup.setOnMenuItemClickListener(new AlbumMenuClickListener(SongListFragment2.this, songs));
                popup.show();
            }
        });
        titlesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        songList.setAdapter(titlesAdapter);
        loadSongs();
        return view;
    }

    public void loadSongs() {
        songs.clear();
        // clear followed by addAll keeps the list object that the listeners hold.
        songs.addAll(FileUtils.getSongs(songSource, songFilter));
        // Titles are re-added in the order of songs, so adapter position i is songs.get(i).
        titlesAdapter.clear();
        for (AudioFile song : songs) {
            titlesAdapter.add(song.title);
        }
    }

    /** Said when the list has no songs to play or queue. */
    public void promptAddSongs() {
        Toast.makeText(context, R.string.actb_add_songs_first, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void removeSelectedAlbum() {
        // Called after songs were deleted, so they disappear from both lists.
        loadSongs();
    }
}
