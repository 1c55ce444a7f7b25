/*
 * Holds shared static state only: one process-wide list of favourite entries and the name of the
 * preference file they belong in. Nothing here reads or writes that file.
 */
package app.utils;

import java.util.ArrayList;

/** Static list of the favourite images and videos on screen. */
public class FavouriteItems {
    /**
     * Mutable and shared by every caller, with no synchronisation.
     */
    public static final ArrayList<Item> items = new ArrayList<>();
    /** The shared preferences the favourites are kept in: a file path to its mediaType. */
    public static final String STORE = "Favourites";

    /** One favourite file; mediaType 1 is an image, 3 a video (the media store's MEDIA_TYPE values). */
    public static class Item {
        public final String path;
        public final int mediaType;

        public Item(String path, int mediaType) {
            this.path = path;
            this.mediaType = mediaType;
        }
    }
}
