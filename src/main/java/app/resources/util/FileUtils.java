/*
 * Builds the shared video lists in a set order: loadMediaItems reads file paths from the media
 * store into AppPaths.mediaItems, then loadMediaFolders derives the distinct parent folders and
 * sorts them. The sort reads the Sort preferences file that PinLockStorage.saveAlbumSort writes,
 * and with nothing saved it puts the largest folders first. Loading appends to the lists and never
 * clears them, so repeated calls add the entries again.
 */
package app.resources.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.models.MediaItem;
import app.player.core.utils.AppPaths;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Fills AppPaths.mediaItems and mediaFolders from the media store and sorts the folders by the saved "videoAlbumSort". */
public class FileUtils {

    public static void loadMediaItems(Activity activity) {
        loadMediaItems(activity, AppPaths.mediaItems);
    }

    /** Adds the media store's videos, newest first, to the given list. */
    public static void loadMediaItems(Activity activity, List<MediaItem> into) {
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, "date_added DESC");
        // A null cursor adds nothing and leaves the list as it was.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            into.add(new MediaItem(cursor.getString(0), false));
        }
        cursor.close();
    }

    public static void loadMediaFolders(Activity activity) {
        for (MediaItem item : AppPaths.mediaItems) {
            String folder = new File(item.path).getParent();
            // contains is a linear scan; it keeps folders unique, at a cost that grows with
            // folders times videos.
            if (!AppPaths.mediaFolders.contains(folder)) {
                AppPaths.mediaFolders.add(folder);
            }
        }
        // Sorting needs mediaItems already filled, because folder sizes are summed from it.
        sortMediaFolders(activity);
    }

    /** Sorts by folder name or by the bytes of its videos, as "Name_ASC", "Name_DESC", "Size_ASC" or "Size_DESC". */
    public static void sortMediaFolders(Context context) {
        String sort = context.getSharedPreferences("Sort", Context.MODE_PRIVATE).getString("videoAlbumSort", "Size_DESC");
        final Map<String, Long> sizes = new HashMap<>();
        for (MediaItem item : AppPaths.mediaItems) {
            String folder = new File(item.path).getParent();
            Long size = sizes.get(folder);
            // Sums file lengths per folder, and File.length gives 0 for a missing file. For
            // example, 3 MB and 5 MB videos in one folder give 8 MB.
            sizes.put(folder, (size == null ? 0L : size) + new File(item.path).length());
        }
        // Only the prefix picks the key and only the suffix picks the direction: any value
        // starting with Name sorts by name, anything else sorts by size.
        Comparator<String> comparator = sort.startsWith("Name") ? new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Compares only the last path segment, ignoring case.
                return new File(a).getName().compareToIgnoreCase(new File(b).getName());
            }
        } : new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(sizes.get(a), sizes.get(b));
            }
        };
        // reverseOrder flips whichever comparator was chosen; with Size_DESC, an 8 MB folder comes
        // before a 3 MB one.
        Collections.sort(AppPaths.mediaFolders, sort.endsWith("DESC") ? Collections.reverseOrder(comparator) : comparator);
    }
}
