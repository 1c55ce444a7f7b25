/*
 * Shared static state: the final list object is never replaced, so every holder of it sees the
 * same items, while the adapter field can be reassigned.
 */
package app.library;

import androidx.recyclerview.widget.RecyclerView;

import app.models.MediaItem;

import java.util.ArrayList;

/** Static cache of the downloaded WhatsApp statuses and the adapter that shows them. */
public class GalleryCache {
    public static final ArrayList<MediaItem> downloadItems = new ArrayList<>();
    public static RecyclerView.Adapter downloadAdapter;
}
