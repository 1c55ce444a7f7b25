package app.ui.list;

import android.graphics.Bitmap;
import android.view.View;

import app.utils.MusicUtils;

import c.s.a.b.r.a_2;
import c.s.a.b.m.b_2;

/**
 * Both load outcomes set the padding explicitly, so a reused view never keeps the padding from its
 * previous image.
 */
public class ImageLoadPaddingListener implements a_2 {
    public final AlbumAdapter.ListViewHolder holder;

    @Override // c.s.a.b.r.a_2
    public void d(String uri, View view) {
    }

    
    public ImageLoadPaddingListener(AlbumAdapter adapter, AlbumAdapter.ListViewHolder listViewHolder) {
        holder = listViewHolder;
    }

    @Override
    public void b(String uri, View view) {
    }

    // Loaded image fills the view
    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        holder.imageView.setPadding(0, 0, 0, 0);
    }

    // Fallback image is shown with padding
    @Override
    public void c(String uri, View view, b_2 reason) {
        // The same padding on all four sides shrinks the fallback image inside the view.
        int padding = MusicUtils.dpToPx(45);
        holder.imageView.setPadding(padding, padding, padding, padding);
    }
}
