/*
 * Copies files byte for byte through two entry points, one that returns false on failure and one
 * that throws, and asks the media scanner to look at single files.
 */
package app.player.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File copy and media-store scan helpers. */
public class FileUtils {

    /** Copies a file; false when the copy fails. */
    public static boolean copyFile(String from, String to) {
        try {
            copyFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        // try-with-resources closes both streams even when read or write throws; an existing
        // target file is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream; each pass writes only the count bytes just read,
            // so the final partial buffer is not padded.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    /** Copies the edited temporary file back over the original. */
    public static void copyFileBack(File from, File to) throws IOException {
        copyFile(from, to);
    }

    public static void scanFile(Context context, File file) {
        // The scan runs asynchronously: with null MIME types and a null callback, the type is
        // worked out from the file and no completion is reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Scans a deleted file's path so the media store drops it. */
    public static void refreshMediaStore(Context context, File file) {
        scanFile(context, file);
    }
}
