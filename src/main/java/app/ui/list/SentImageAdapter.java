/*
 * Shows sent media files as a three-column grid of square tiles, marks videos with a play icon,
 * and opens a viewer when a tile is tapped. Each bind measures the display width, which depends on
 * the context being an Activity. It shares its item layout with the received grid but hides that
 * layout's download button. Tap listeners are created on each bind with the position captured.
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

public class SentImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MediaItem> items;

    public class SentImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadButton;
        public LinearLayout container;
        public ImageView playIcon;
        public ImageView thumbnail;

        public SentImageViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.ivWhatspp);
            container = (LinearLayout) view.findViewById(R.id.llMain);
            playIcon = (ImageView) view.findViewById(R.id.ivPlay);
            downloadButton = (ImageView) view.findViewById(R.id.ivDownload);
        }
    }

    public SentImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SentImageViewHolder vh = (SentImageViewHolder) holder;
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
        // Unlike the received grid, no size override is requested, so Glide sizes the image from
        // the target view.
        com.bumptech.glide.Glide.with(context).load(path).placeholder(R.drawable.placeholder).into(vh.thumbnail);
        // The shared layout includes a download button, which this grid hides on every bind.
        vh.downloadButton.setVisibility(android.view.View.GONE);
        vh.thumbnail.setOnClickListener(new SentImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SentImageViewHolder(StringUtils.inflate(parent, R.layout.item_whatsapp, parent, false));
    }

    @Override
    public int getItemCount() {
        // items must be non-null; this class never checks it.
        return items.size();
    }
}
