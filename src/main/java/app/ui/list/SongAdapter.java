/*
 * Shows a list of songs whose items the caller fills and must announce. A tap on the row hands a
 * copy of the whole list and the tapped index to the playback controller, then opens
 * NowPlayingActivity. A tap on the overflow icon forwards the icon and the position to
 * SongMenuListener.showSongMenu. Row art is the album art URI for each song's album id. The
 * section names for fast scrolling come from each title's first letter.
 */
package app.ui.list;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.SectionIndexer;
import app.resources.model.AudioFile;
import app.resources.widget.SongMenuListener;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** List of songs: a tap plays the list from that song, the overflow icon asks the listener for the song menu. */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> implements SectionIndexer {
    /**
     * A song's art URI is this base with the song's albumId appended. SearchAdapter builds song
     * art from it too.
     */
    public static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");
    public final Activity activity;
    public final SongMenuListener listener;
    /**
     * The reference never changes: callers change its contents and must notify the adapter
     * themselves.
     */
    public final ArrayList<AudioFile> items = new ArrayList<>();

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView artView, menuView;
        public final TextView titleView, artistView;

        public SongViewHolder(View view) {
            super(view);
            artView = view.findViewById(R.id.ivSongArt);
            titleView = view.findViewById(R.id.tvSongTitle);
            artistView = view.findViewById(R.id.tvSongSubtitle);
            menuView = view.findViewById(R.id.ivSongMenu);
            view.setOnClickListener(this);
            menuView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A tap on a row being removed or rebound reports NO_POSITION, and it is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (view == menuView) {
                listener.showSongMenu(view, position);
            } else {
                // A fresh copy is passed, so later edits to items leave the list handed to
                // playback unchanged, and position indexes that copy.
                ApplicationClass.getInstance().playbackController.playSongs(new ArrayList<>(items), position);
                // The now-playing screen opens only after playback has been given the list.
                activity.startActivity(new Intent(activity, NowPlayingActivity.class));
            }
        }
    }

    public SongAdapter(Activity activity, SongMenuListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_list, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        AudioFile song = items.get(position);
        holder.titleView.setText(song.title);
        holder.artistView.setText(song.artist);
        Glide.with(activity).load(ContentUris.withAppendedId(ALBUM_ART, song.albumId)).placeholder(R.drawable.app_logo).into(holder.artView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public String getSectionName(int position) {
        String title = items.get(position).title;
        // The first character is upper-cased, so "yesterday" gives "Y". A null or empty title
        // gives "-".
        return title == null || title.isEmpty() ? "-" : title.substring(0, 1).toUpperCase();
    }
}
