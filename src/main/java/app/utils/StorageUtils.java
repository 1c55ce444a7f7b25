/*
 * Returns the device's primary external storage directory from Android's Environment, as a File.
 */
package app.utils;

import android.os.Environment;

import java.io.File;

/** The storage root that new video folders are made in. */
public class StorageUtils {
    public static File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }
}
