/*
 * Handles a folder row's popup menu. It gathers the audio files directly inside the folder at the
 * given position, then plays them, queues them to play next or appends them to the queue. The
 * folder scan and song lookup happen before the item id is checked, and when the scan finds no
 * file only a toast is shown.
 */
package app.library;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import org.apache.commons.io.FileUtils;
import app.resources.model.AudioFile;
import app.tasks.AddToQueueTask;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class FileMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MusicBrowserFragment activity;
    public final int position;


    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        MusicBrowserFragment activity = this.activity;
        int position = this.position;
        ArrayList<AudioFile> audioFiles = new ArrayList<>();
        File file = new File(activity.folderPaths.get(position));
        // Extensions are given without dots; for example, a folder holding a.mp3 and b.txt yields
        // one song.
        String[] acceptedExtensions = {"mp3", "m4a", "ogg", "wav"};

        // Only this folder is searched, not its subfolders. A missing path or a plain file throws
        // IllegalArgumentException here, which this method does not catch.
        Collection<File> files = FileUtils.listFiles(file, acceptedExtensions, false);
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {

            String itemLocation = it.next().getAbsolutePath();
            // Each absolute path is looked up as a one-element array, and the result is added in
            // scan order.
            AudioFile audioFileAbsolute = activity.querySong(new String[]{itemLocation});
            audioFiles.add(audioFileAbsolute);

        }

        if (audioFiles.size() == 0) {
            Toast.makeText(activity.context, R.string.audio_files_not_found, Toast.LENGTH_SHORT).show();
        } else {
            switch (item.getItemId()) {
                case R.id.popup_file_play:
                    // Playback starts at the first gathered song, index 0, before the now-playing
                    // screen opens.
                    activity.app.playbackController.playSongs(audioFiles, 0);
                    activity.startActivity(new Intent(activity.context, NowPlayingActivity.class));
                    break;
                case R.id.popup_file_play_next:
                    // The first argument is a label string; the boolean is false here for
                    // play-next and true for add-to-queue below.
                    new AddToQueueTask(activity.getString(R.string.will_be_played_next), false, audioFiles).execute();
                    break;
                case R.id.popup_file_add_to_queue:
                    new AddToQueueTask(activity.getString(R.string.songs_added_to_queue), true, audioFiles).execute();
                    break;
            }
        }
        // Always returns false, including for ids this switch does not handle.
        return false;
    }

    public FileMenuClickListener(final MusicBrowserFragment activity, final int position) {
        this.activity = activity;
        this.position = position;
    }


}
