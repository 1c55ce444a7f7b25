/*
 * Shows albums as a grid of cards with title, subtitle and cover art, and opens a track list for
 * the tapped album. The albums list is assigned from outside after construction. Until it is set,
 * getItemCount reports zero, so nothing is bound. Each holder is its own click listener and reads
 * the adapter position at click time, so the album it opens follows later list changes rather than
 * the position at bind time. getSectionName supplies one-character labels for a fast scroller.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.SectionIndexer;
import app.resources.model.AlbumItem;
import app.utils.MusicUtils;
import helpers.StringUtils;

import com.obbeza.vidplayer.Activity.TracksSubActivity;
import com.obbeza.vidplayer.R;

import java.util.ArrayList;

public class AlbumGridAdapter extends RecyclerView.Adapter implements SectionIndexer {
    /**
     * Assigned by callers after construction and may be null, which getItemCount treats as an
     * empty list.
     */
    public ArrayList<AlbumItem> albums;
    public Context context;

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView coverView;
        public TextView subtitleView;
        public TextView titleView;

        public AlbumViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.gridViewTitleText);
            subtitleView = (TextView) view.findViewById(R.id.gridViewSubText);
            coverView = (ImageView) view.findViewById(R.id.gridViewImage);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag keeps this working whatever context the adapter
            // was given.
            Intent intent = new Intent(AlbumGridAdapter.this.context, TracksSubActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The extras give the track screen its header title and subtitle, "ALBUMS" as the
            // source, and the album id as the selection value.
            intent.putExtra("HEADER_TITLE", albums.get(getAdapterPosition()).title);
            intent.putExtra("HEADER_SUB_TITLE", albums.get(getAdapterPosition()).subtitle);
            intent.putExtra("FROM_WHERE", "ALBUMS");
            intent.putExtra("SELECTION_VALUE", albums.get(getAdapterPosition()).id);
            AlbumGridAdapter.this.context.startActivity(intent);
        }
    }

    public AlbumGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        vh.titleView.setText(albums.get(position).title);
        vh.subtitleView.setText(albums.get(position).subtitle);
        // The cover URI is derived from the album id, and the app logo shows until it loads.
        // override(250, 250) requests a 250x250 pixel image whatever the view size.
        com.bumptech.glide.Glide.with(context).load(MusicUtils.albumArtUri(albums.get(position).id).toString()).placeholder(R.drawable.app_logo).override(250, 250).into(vh.coverView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new AlbumViewHolder(StringUtils.inflate(parent, R.layout.grid_view_item_home, parent, false));
    }

    @Override
    public int getItemCount() {
        ArrayList<AlbumItem> arrayList = albums;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((AlbumViewHolder) holder).itemView.clearAnimation();
    }

    // First letter of the album title, used as the fast-scroll section label
    @Override
    public String getSectionName(int position) {
        try {
            // An empty title makes charAt(0) throw, and a bad position makes get throw. Both fall
            // into the catch and yield "-".
            return String.valueOf(albums.get(position).title.charAt(0));
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }
}
