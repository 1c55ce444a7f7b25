/*
 * Process-wide static state with no synchronization, living as long as the process.
 * app.resources.util.FileUtils fills mediaItems and mediaFolders. The two EXTRA keys name intent
 * extras for a path and a position.
 */
package app.player.core.utils;

import android.os.Environment;

import app.models.MediaItem;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** Static holder of the app folder, the shared video and image lists and the intent extra keys. */
public class AppPaths {
    /**
     * Built once when the class loads, from the external storage root and the app_name string, so
     * ApplicationClass.getInstance must already return the application by then.
     */
    public static final String baseDir = Environment.getExternalStorageDirectory().getPath() + "/" + ApplicationClass.getInstance().getString(R.string.app_name);
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_POSITION = "position";
    /** Every video of the media store, newest first. */
    public static final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /** The folders that hold those videos. */
    public static final ArrayList<String> mediaFolders = new ArrayList<>();
    /** The videos of the list on screen. */
    public static ArrayList<MediaItem> videos = new ArrayList<>();
    /** The folder picker's rows: the first of those videos in each folder. */
    public static final ArrayList<MediaItem> videoList = new ArrayList<>();
    public static ArrayList<MediaItem> privateImages = new ArrayList<>();
}
