/*
 * All the work happens in onPostExecute on the main thread, where it changes the bound
 * MusicService's queue directly. When no service is bound, or its queue is empty, it instead
 * starts the songs from the first one through the shared PlaybackController.
 */
package app.tasks;

import android.os.AsyncTask;
import android.widget.Toast;

import app.resources.model.AudioFile;

import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.util.ArrayList;

/** Adds songs to the end of the play queue (addToQueue) or right after the current song (play next), then toasts the label. */
public class AddToQueueTask extends AsyncTask<Void, Void, Void> {
    public final String label;
    public final boolean addToQueue;
    public final ArrayList<AudioFile> songs;

    public AddToQueueTask(String label, boolean addToQueue, ArrayList<AudioFile> songs) {
        this.label = label;
        this.addToQueue = addToQueue;
        this.songs = songs;
    }

    public AddToQueueTask(String label, boolean addToQueue, AudioFile song) {
        this(label, addToQueue, new ArrayList<AudioFile>());
        songs.add(song);
    }

    @Override
    public Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        ApplicationClass app = ApplicationClass.getInstance();
        // serviceBound is checked first, so musicService is only read while bound.
        if (app.serviceBound && app.musicService.queue.size() != 0) {
            if (addToQueue) {
                app.musicService.queue.addAll(songs);
            } else {
                // Inserts after the current index: with the current song at index 2, the new songs
                // start at index 3.
                app.musicService.queue.addAll(app.musicService.currentPosition + 1, songs);
            }
        } else {
            app.playbackController.playSongs(songs, 0);
        }
        Toast.makeText(app, label, Toast.LENGTH_SHORT).show();
    }
}
