/*
 * Removes each song from disk and from the media store off the main thread, then calls the
 * optional listener on the main thread. Only the first list passed to execute is processed.
 */
package app.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.resources.model.AudioFile;
import app.resources.widget.OnDeleteListener;

import java.io.File;
import java.util.ArrayList;

/** Deletes the songs' files and their media-store rows, then tells the listener. */
public class DeleteFilesTask extends AsyncTask<ArrayList<AudioFile>, Void, Void> {
    public final Activity activity;
    public OnDeleteListener deleteListener;

    public DeleteFilesTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(ArrayList<AudioFile>... lists) {
        for (AudioFile song : lists[0]) {
            new File(song.path).delete();
            // The row is removed by the song's id whether or not the file delete returned true.
            activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(song.id)});
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The listener may be left null, in which case nothing is told.
        if (deleteListener != null) {
            deleteListener.removeSelectedAlbum();
        }
    }
}
