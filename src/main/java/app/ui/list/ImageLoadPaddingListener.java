/*
 * Sets the padding of an album row's image from the outcome of its image load. Padding is removed
 * when a bitmap arrives and set to 45dp on every side when loading fails. Started and cancelled
 * events leave the padding unchanged. The holder is captured at construction, so each listener
 * serves one row.
 */
package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;

import app.utils.MusicUtils;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

public class ImageLoadPaddingListener implements ImageLoadingListener {
    public final AlbumAdapter.ListViewHolder holder;

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    
    public ImageLoadPaddingListener(AlbumAdapter adapter, AlbumAdapter.ListViewHolder listViewHolder) {
        holder = listViewHolder;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    // Loaded image fills the view
    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // Resetting to zero matters because a recycled row can still carry the failure padding
        // from an earlier load.
        holder.imageView.setPadding(0, 0, 0, 0);
    }

    // Fallback image is shown with padding
    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        // 45dp is converted to pixels for the current display before it is applied to all four
        // sides.
        int padding = MusicUtils.dpToPx(45);
        holder.imageView.setPadding(padding, padding, padding, padding);
    }
}
