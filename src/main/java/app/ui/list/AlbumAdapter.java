/*
 * Shows either music albums or video folders in a RecyclerView, and the constructor picks which.
 * Passing an AlbumsFragment selects music mode, with rows from albumList. Passing an Activity
 * selects video mode, with rows read from the shared static lists AppPaths.mediaFolders and
 * AppPaths.mediaItems. A tap opens the album's tracks or the folder's videos. In music mode only,
 * a long press opens a popup menu whose choice acts on the album the fragment recorded as
 * selected.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.interfaces.SectionIndexer;
import app.library.AlbumsFragment;
import app.models.MediaItem;
import app.player.core.utils.AppPaths;
import app.resources.model.AlbumItem;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;
import app.utils.MusicUtils;

import com.bumptech.glide.Glide;
import com.common.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obbeza.vidplayer.Activity.TracksSubActivity;
import com.obbeza.vidplayer.Activity.VideoItemActivity;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;

/** Album cards: with AlbumsFragment the music albums of albumList, with an Activity the video folders of AppPaths.mediaFolders, as large grid cards or small list rows by the stored viewTypeVideo. */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ListViewHolder> implements SectionIndexer {
    /**
     * Exactly one of fragment and activity is non-null, and every method checks fragment != null
     * to decide between music and video mode.
     */
    public final AlbumsFragment fragment;
    public final Activity activity;
    /**
     * Read only in music mode. updateData replaces it with the caller's list.
     */
    public ArrayList<AlbumItem> albumList = new ArrayList<>();

    public class ListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
        public final ImageView imageView;
        public final TextView titleView, subtitleView;

        public ListViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.gridViewImage);
            titleView = view.findViewById(R.id.gridViewTitleText);
            subtitleView = view.findViewById(R.id.gridViewSubText);
            view.setOnClickListener(this);
            // Long press is wired only in music mode, because onLongClick and onMenuItemClick use
            // fragment without a null check.
            if (fragment != null) view.setOnLongClickListener(this);
        }

        /** A music album's menu: play next, add to queue or delete its songs. */
        @Override
        public boolean onLongClick(View view) {
            // The long-pressed position is stored on the fragment rather than on the popup, and
            // onMenuItemClick reads it back from there.
            fragment.selectedPosition = getAdapterPosition();
            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.popup_album);
            popup.setOnMenuItemClickListener(this);
            popup.show();
            return true;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The album's songs are queried again when a menu item is chosen, by the "ALBUMS"
            // selection and the album id turned into a string.
            AlbumItem album = albumList.get(fragment.selectedPosition);
            ArrayList<AudioFile> songs = FileUtils.getSongs("ALBUMS", "" + album.id);
            if (item.getItemId() == R.id.popup_album_delete) {
                MusicUtils.deleteSongs(fragment, songs, fragment);
            } else {
                // Any item other than delete queues the songs under the album's name. The flag is
                // true only for the add-to-queue item, so the remaining menu item passes false.
                new AddToQueueTask(album.name, item.getItemId() == R.id.popup_album_add_to_queue, songs).execute();
            }
            return true;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // The adapter position is NO_POSITION while the row is being removed or rebound, so
            // the tap is dropped instead of indexing a list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Context context = view.getContext();
            if (fragment == null) {
                // In video mode the row position indexes AppPaths.mediaFolders, the same list
                // onBindViewHolder read the folder from.
                context.startActivity(new Intent(context, VideoItemActivity.class)
                        .putExtra(VideoItemActivity.EXTRA_FOLDER, AppPaths.mediaFolders.get(position)));
                return;
            }
            AlbumItem album = albumList.get(position);
            ArrayList<AudioFile> songs = FileUtils.getSongs("ALBUMS", "" + album.id);
            // The tracks screen opens only when the fragment's removeAlbumIfEmpty, given the
            // freshly queried songs and this position, returns false.
            if (!fragment.removeAlbumIfEmpty(songs, position)) {
                Intent intent = new Intent(context, TracksSubActivity.class);
                intent.putExtra("HEADER_TITLE", album.name);
                intent.putExtra("HEADER_SUB_TITLE", album.artist);
                // FROM_WHERE and SELECTION_VALUE carry the same "ALBUMS" selection and album id
                // that this adapter passes to FileUtils.getSongs.
                intent.putExtra("FROM_WHERE", "ALBUMS");
                intent.putExtra("SELECTION_VALUE", album.id);
                context.startActivity(intent);
            }
        }
    }

    public AlbumAdapter(AlbumsFragment fragment) {
        this.fragment = fragment;
        // activity stays null here. Music-mode code never reads it, since onBindViewHolder returns
        // before the video branch.
        this.activity = null;
    }

    public AlbumAdapter(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void updateData(ArrayList<AlbumItem> albums) {
        // The caller's list is kept by reference, not copied, and every row is rebound.
        albumList = albums;
        notifyDataSetChanged();
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen when a holder is created. Music mode always uses the home grid
        // item. Video mode uses the grid card when the stored viewTypeVideo is "gridVideo" or
        // missing, and the small row for any other value. Holders that already exist keep their
        // layout.
        int layout = fragment != null ? R.layout.grid_view_item_home
                : parent.getContext().getSharedPreferences("com.videoplayer.playitplayer", Context.MODE_PRIVATE).getString("viewTypeVideo", "gridVideo").equals("gridVideo")
                ? R.layout.item_video_folder_grid : R.layout.item_video_folder;
        return new ListViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        if (fragment != null) {
            AlbumItem album = albumList.get(position);
            holder.titleView.setText(album.name);
            holder.subtitleView.setText(album.artist);
            ImageLoader loader = ImageLoader.getInstance();
            // The ImageLoader singleton is initialised on the first bind that finds it
            // uninitialised, using default settings built from the application context.
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(holder.itemView.getContext().getApplicationContext()));
            }
            // The app logo shows while the art loads and when loading fails, and decoded images
            // are kept in memory.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_logo)
                    .showImageOnFail(R.drawable.app_logo).cacheInMemory(true).build();
            loader.displayImage("content://media/external/audio/albumart/" + album.id, holder.imageView, options,
                    new ImageLoadPaddingListener(this, holder));
            return;
        }
        // Each video-mode bind scans every entry of AppPaths.mediaItems to count the folder's
        // videos, so the cost grows with the library size.
        String folder = AppPaths.mediaFolders.get(position);
        String firstVideo = null;
        int count = 0;
        for (MediaItem video : AppPaths.mediaItems) {
            // Only a direct parent match counts. For folder /a/b, the file /a/b/c/v.mp4 has parent
            // /a/b/c and is not counted.
            if (folder.equals(new File(video.path).getParent())) {
                // count++ == 0 holds only for the first match, so firstVideo is the first matching
                // path in mediaItems order.
                if (count++ == 0) {
                    firstVideo = video.path;
                }
            }
        }
        holder.titleView.setText(new File(folder).getName());
        // count is both the plural selector and the format argument of model_n_videos.
        holder.subtitleView.setText(activity.getResources().getQuantityString(R.plurals.model_n_videos, count, count));
        // firstVideo is still null when no video matched.
        Glide.with(activity).load(firstVideo).placeholder(R.drawable.placeholder).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        if (fragment != null) {
            // updateData can store a null list, so a null list counts as no rows.
            return albumList == null ? 0 : albumList.size();
        }
        return AppPaths.mediaFolders.size();
    }

    @Override
    public String getSectionName(int position) {
        String name = fragment != null ? albumList.get(position).name : new File(AppPaths.mediaFolders.get(position)).getName();
        // The fast-scroll section is the upper-cased first character, so "abbey road" gives "A". A
        // null or empty name gives "-".
        return name == null || name.isEmpty() ? "-" : name.substring(0, 1).toUpperCase();
    }
}
