/*
 * Lists the playlists held in AlbumFragment.albums. The adapter keeps no copy: it reads that list
 * on every bind and count, so the fragment must notify it after changing the list. One click
 * listener serves both the row and its overflow icon and tells them apart by the clicked view. A
 * row tap stacks a SongListFragment2 for that playlist over the screen. The icon asks for
 * confirmation, and DeletePlaylistListener deletes the playlist.
 */
package app.ui.list;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.AlbumFragment;
import app.library.DeletePlaylistListener;
import app.library.SongListFragment2;
import app.player.core.models.Album;

import com.obbeza.vidplayer.R;

/** The playlists of AlbumFragment: a tap shows the playlist's songs (SongListFragment2) over the library, the overflow icon offers to delete it. */
public class AlbumAdapter2 extends RecyclerView.Adapter<AlbumAdapter2.PlaylistViewHolder> {
    /**
     * Both the data source and the host used for dialogs and fragment transactions.
     */
    public final AlbumFragment fragment;

    public class PlaylistViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameView;
        public final ImageView menuView;

        public PlaylistViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvSongTitle);
            menuView = view.findViewById(R.id.ivSongMenu);
            // The shared song-row layout is reused, with its subtitle hidden so that only the
            // playlist name shows.
            view.findViewById(R.id.tvSongSubtitle).setVisibility(View.GONE);
            view.setOnClickListener(this);
            // The row and the icon share this listener, and onClick compares the clicked view with
            // menuView.
            menuView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The playlist is looked up at tap time from the fragment's current list.
            Album playlist = fragment.albums.get(position);
            if (view == menuView) {
                // The confirmation shows the playlist name. Only the positive button acts: it
                // passes the fragment and this position to DeletePlaylistListener. The null
                // listener on "no" just dismisses.
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.delete)
                        .setMessage(playlist.name)
                        .setPositiveButton(R.string.yes, new DeletePlaylistListener(fragment, position))
                        .setNegativeButton(R.string.no, null)
                        .show();
            } else {
                Bundle args = new Bundle();
                args.putString("HEADER_TITLE", playlist.name);
                args.putString("FROM_WHERE", "PLAYLISTS");
                // The playlist id is passed as a string built by concatenation, for example "12".
                args.putString("SELECTION_VALUE", "" + playlist.id);
                SongListFragment2 songs = new SongListFragment2();
                songs.setArguments(args);
                // add, not replace, keeps the library fragment under the new one, and
                // addToBackStack lets Back pop the song list off again.
                fragment.getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, songs).addToBackStack(null).commit();
            }
        }
    }

    public AlbumAdapter2(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.nameView.setText(fragment.albums.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null albums list counts as no rows.
        return fragment.albums == null ? 0 : fragment.albums.size();
    }
}
