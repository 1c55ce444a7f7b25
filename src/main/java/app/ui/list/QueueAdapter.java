/*
 * Shows the play queue and edits the caller's song list in place, through the ItemTouchAdapter
 * callbacks for move and dismiss. Each row's drag handle and body get standalone listeners that
 * receive the holder and reach this adapter through its adapter field. When the music service is
 * bound, a move also updates the service's currentPosition so it keeps pointing at the same song.
 */
package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.model.AudioFile;
import app.resources.widget.DragStartListener;
import app.resources.widget.ItemTouchAdapter;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.Collections;
import java.util.List;

/** The play queue: rows are reordered by their drag handle, a tap plays that entry and leaves the screen. */
public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.SongViewHolder> implements ItemTouchAdapter {
    public final Activity activity;
    /**
     * The list passed in is kept, not copied, so swaps and removals change the caller's list
     * directly.
     */
    public final List<AudioFile> songs;
    public final DragStartListener dragHelper;
    /**
     * The application singleton is read once, when the adapter is built.
     */
    public final ApplicationClass application = ApplicationClass.getInstance();

    public class SongViewHolder extends RecyclerView.ViewHolder {
        /**
         * ItemTouchListener and SongClickListener are separate classes, and they reach the adapter
         * through this field.
         */
        public final QueueAdapter adapter = QueueAdapter.this;
        public final TextView titleView, artistView;

        public SongViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.queue_song_title);
            artistView = view.findViewById(R.id.song_artist);
            view.findViewById(R.id.drag_handle).setOnTouchListener(new ItemTouchListener(this));
            view.setOnClickListener(new SongClickListener(this));
        }
    }

    public QueueAdapter(Activity activity, List<AudioFile> songs, DragStartListener dragHelper) {
        this.activity = activity;
        this.songs = songs;
        this.dragHelper = dragHelper;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.queue_drawer_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.titleView.setText(songs.get(position).title);
        holder.artistView.setText(songs.get(position).artist);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /** Swaps two neighbouring entries; the playing entry keeps playing at its new index. */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both indices must lie inside songs. Otherwise Collections.swap throws before anything is
        // notified.
        Collections.swap(songs, fromPosition, toPosition);
        if (application.serviceBound) {
            MusicService service = application.musicService;
            // With song 2 playing, a move from 2 to 3 sets currentPosition to 3. A move from 3 to
            // 2 sets it to 3 as well, because the playing song was pushed down.
            if (service.currentPosition == fromPosition) {
                service.currentPosition = toPosition;
            } else if (service.currentPosition == toPosition) {
                service.currentPosition = fromPosition;
            }
        }
        // The change is announced only after the list and the service index agree.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // The row is removed from the shared list and animates out.
        songs.remove(position);
        notifyItemRemoved(position);
    }
}
