/*
 * Shows received media files as a three-column grid of square tiles, marks videos with a play
 * icon, and wires each tile to a download action and a viewer. Each bind measures the display
 * width, so tiles follow the current screen width; this depends on the context being an Activity.
 * Listeners are created on each bind with the position captured, and they reach back into this
 * adapter's context and items.
 */
package app.ui.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.models.MediaItem;
import helpers.StringUtils;

import com.obbeza.vidplayer.R;

import java.util.ArrayList;

public class ReceivedImageAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Shared by reference with the listeners. DownloadClickListener sets an item's downloaded flag
     * in place and then notifies this adapter.
     */
    public ArrayList<MediaItem> items;

    public class ReceivedImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadButton;
        public LinearLayout container;
        public ImageView playIcon;
        public ImageView thumbnail;

        public ReceivedImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.ivWhatspp);
            container = (LinearLayout) view.findViewById(R.id.llMain);
            playIcon = (ImageView) view.findViewById(R.id.ivPlay);
            downloadButton = (ImageView) view.findViewById(R.id.ivDownload);
        }
    }

    public ReceivedImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReceivedImageViewHolder vh = (ReceivedImageViewHolder) holder;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three square tiles per row
        int width = displayMetrics.widthPixels / 3;
        vh.container.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        String path = items.get(position).path;
        // Videos are detected only by these four lowercase extensions, so a path ending in ".MP4"
        // is treated as an image.
        if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".avi") || path.endsWith(".3gp")) {
            // Both branches set visibility because a recycled holder keeps whatever state the
            // previous row left.
            vh.playIcon.setVisibility(android.view.View.VISIBLE);
        } else {
            vh.playIcon.setVisibility(android.view.View.GONE);
        }
        // Glide shows the placeholder while loading and requests the thumbnail at 600x200 pixels.
        com.bumptech.glide.Glide.with(context).load(path).placeholder(R.drawable.placeholder).apply(new com.bumptech.glide.request.RequestOptions().override(600, 200)).into(vh.thumbnail);
        // New listeners on each bind replace the recycled view's old ones and capture this row's
        // path and position.
        vh.downloadButton.setOnClickListener(new DownloadClickListener(this, path, position));
        vh.thumbnail.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedImageViewHolder(StringUtils.inflate(parent, R.layout.item_whatsapp, parent, false));
    }

    @Override
    public int getItemCount() {
        // items must be non-null; this class never checks it.
        return items.size();
    }
}
