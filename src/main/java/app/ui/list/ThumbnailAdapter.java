/*
 * Base for grid adapters that show picture cells. Subclasses supply the count, the items, each
 * cell's file path and its checked state. getView reuses a cell as a plain ImageView sized to a
 * third of the screen width, dims it when checked and loads the file with Glide.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;

import java.io.File;

/** Grid cells a third of the screen wide showing each file's picture; checked cells are dimmed. */
public abstract class ThumbnailAdapter extends BaseAdapter {
    private final Context context;

    protected ThumbnailAdapter(Context context) {
        this.context = context;
    }

    /** The file shown at a position. */
    protected abstract String path(int position);

    /**
     * Decides whether the cell is drawn dimmed.
     */
    protected abstract boolean isChecked(int position);

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be an ImageView created by this method.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The cell height is a third of the screen width in pixels: 1080 px gives 360 px.
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / 3));
        }
        // The alpha is set on every bind, so a recycled cell never keeps the previous item's
        // dimming.
        image.setAlpha(isChecked(position) ? 0.4f : 1f);
        // The path is loaded as a File, with a placeholder until the image arrives.
        Glide.with(context).load(new File(path(position))).placeholder(R.drawable.placeholder).into(image);
        return image;
    }
}
