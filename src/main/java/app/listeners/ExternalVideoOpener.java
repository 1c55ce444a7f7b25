/*
 * Takes the result of a permission request for a video opened from another app. When a is called,
 * a short notice about storage permission is shown. When b is called, the launching intent's data
 * URI is turned into a file path and handed to the player. Plain content and file URIs, and
 * document URIs from the external storage, downloads and media providers, each take their own
 * route to a path. The splash activity finishes once the player starts, so it does not stay on the
 * back stack.
 */
package app.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import com.obbeza.vidplayer.Activity.ActivityPlayer;
import com.obbeza.vidplayer.Activity.SplashActivity;

import java.util.ArrayList;

import app.common.FileUtils;

public class ExternalVideoOpener implements c.t.a.b_2 {

    public final SplashActivity activity;

    /**
     * Instantiates a new External video opener.
     *
     * @param activity the activity
     */
    public ExternalVideoOpener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(ArrayList<String> permissions) {
        // Shows the storage permission message with a short duration, and the player is not
        // started on this path.
        d.a.a.a_2.a(activity, "Storage Permission is Necessary..", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void b() {

        SplashActivity activity = this.activity;

        // If no branch below matches the URI, for example an http URI, the path stays null and is
        // passed to the player as null.
        Uri selectedVideoUri = activity.getIntent().getData();
        String resuestedVideoPath = null;

        // URIs that are not document URIs are resolved by scheme: content URIs through the data
        // column, and file URIs by their path.
        if (!DocumentsContract.isDocumentUri(activity, selectedVideoUri)) {
            if ("content".equalsIgnoreCase(selectedVideoUri.getScheme())) {

                // For this photos provider, the last path segment is taken as the path instead of
                // querying the data column.
                if ("com.google.android.apps.photos.content".equals(selectedVideoUri.getAuthority())) {
                    resuestedVideoPath = selectedVideoUri.getLastPathSegment();
                } else {
                    resuestedVideoPath = FileUtils.getDataColumn(activity, selectedVideoUri, null, null);
                }
            }
            else if ("file".equalsIgnoreCase(selectedVideoUri.getScheme())) {
                resuestedVideoPath = selectedVideoUri.getPath();
            }
        }else {

            Uri contentUri = null;

            // External storage document ids have the form volume:relative path, so
            // primary:Movies/a.mp4 becomes the external storage directory plus /Movies/a.mp4.
            if ("com.android.externalstorage.documents".equals(selectedVideoUri.getAuthority())) {
                final String docId = DocumentsContract.getDocumentId(selectedVideoUri);
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    resuestedVideoPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }else {

                    // Without the variable, the volume is mounted under /storage by the id's volume name.
                    if (Environment.isExternalStorageRemovable()) {
                        String envId = System.getenv("EXTERNAL_STORAGE");
                        resuestedVideoPath = (envId != null ? envId : "/storage/" + type) + "/" + split[1];
                    }else {
                        // When primary storage is not removable, the secondary storage variable
                        // names the volume root instead.
                        String envId = System.getenv("SECONDARY_STORAGE");
                        resuestedVideoPath = (envId != null ? envId : "/storage/" + type) + "/" + split[1];
                    }
                }

            } else if ("com.android.providers.downloads.documents".equals(selectedVideoUri.getAuthority())) {
                final String id = DocumentsContract.getDocumentId(selectedVideoUri);
                // Newer systems name a download by "raw:" and its path, or by "msf:" and its media store id.
                if (id.startsWith("raw:")) {
                    // Dropping the four-character prefix leaves the absolute path, for example
                    // raw:/storage/emulated/0/Download/a.mp4 becomes
                    // /storage/emulated/0/Download/a.mp4.
                    resuestedVideoPath = id.substring(4);
                } else {
                    // msf ids point into the external files table. Other ids are parsed as numbers
                    // and appended to the public downloads URI, so a non-numeric id throws
                    // NumberFormatException.
                    contentUri = id.startsWith("msf:") ? ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), Long.valueOf(id.substring(4)))
                            : ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    resuestedVideoPath = FileUtils.getDataColumn(activity, contentUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(selectedVideoUri.getAuthority())) {
                // Media document ids have the form type:row id, so video:42 queries the video
                // table for _id 42. A type other than image, video or audio leaves contentUri
                // null.
                final String docId = DocumentsContract.getDocumentId(selectedVideoUri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = new String[] { split[1] };
                resuestedVideoPath = FileUtils.getDataColumn(activity, contentUri, selection, selectionArgs);
            }
        }
        // The player receives the path with is_uri set and FROM marked as another app, and then
        // the splash activity finishes.
        Intent i = new Intent(activity, ActivityPlayer.class);
        i.putExtra("video_path", resuestedVideoPath);
        i.putExtra("is_uri", true);
        i.putExtra("FROM", "OTHER_APP");
        activity.startActivity(i);
        activity.finish();
    }
}
