package app.library;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.base.text.util.StringUtils;
import com.media.player.model.AudioFile;
import com.media.player.tasks.AddToQueueTask;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Popup menu handler for a folder row. It collects the folder's audio files, then plays them or
 * queues them according to the chosen item.
 */
public final class FileMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MusicBrowserFragment activity;
    public final int position;


    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        MusicBrowserFragment activity = this.activity;
        int position = this.position;
        ArrayList<AudioFile> audioFiles2 = new ArrayList<>();
        // position indexes activity.folderPaths and must be within that list's bounds, or get
        // throws.
        File file = new File(activity.folderPaths.get(position));
        String[] acceptedExtensions = {"mp3", "m4a", "ogg", "wav"};

        BigInteger directorySize = h.a.a.a.a_2.a;
        String[] strArr = new String[4];
        // The loop bound 4 must match acceptedExtensions.length. Each suffix gets a leading dot,
        // so "mp3" becomes ".mp3".
        for (int i = 0; i < 4; i++) {
            strArr[i] = StringUtils.builderOf(".").append(acceptedExtensions[i]).toString();
        }
        // Matches files whose names end with one of the accepted extensions
        h.a.a.a.d.f_2 fileFilter = new h.a.a.a.d.j_2(strArr);

        h.a.a.a.d.f_2 fileFilter2 = h.a.a.a.d.d_2.c;
        // A missing path or a plain file fails here, before any listing. The exception is not
        // caught in this method.
        if (!file.isDirectory()) {
            throw new IllegalArgumentException("Parameter 'directory' is not a directory: " + file);
        }
        h.a.a.a.d.f_2[] fileFilterArr = new h.a.a.a.d.f_2[2];
        fileFilterArr[0] = fileFilter;
        h.a.a.a.d.f_2 fileFilter4 = h.a.a.a.d.c_2.c;
        int unused = h.a.a.a.d.e_2.a;
        fileFilterArr[1] = new h.a.a.a.d.h_2(fileFilter4);
        final h.a.a.a.d.f_2 fileFilter6 = h.a.a.a.d.e_2.a(fileFilterArr);
        h.a.a.a.d.f_2 fileFilter7 = h.a.a.a.d.e_2.a(fileFilter2, fileFilter4);
        Collection<File> files = new LinkedList<>();
        h.a.a.a.d.f_2[] fileFilterArr2 = {fileFilter6, fileFilter7};
        h.a.a.a.a_2.a(files, file, new h.a.a.a.d.i_2(h.a.a.a.d.e_2.b(fileFilterArr2)), false);
        Iterator<File> it = files.iterator();
        // Each matched path is looked up by its absolute path, adding one entry per file in the
        // order the collection returns them.
        while (it.hasNext()) {

            String itemLocation = it.next().getAbsolutePath();
            AudioFile audioFileAbsolute = activity.querySong(new String[]{itemLocation});
            audioFiles2.add(audioFileAbsolute);

        }

        // If nothing matched, only a toast is shown and no menu action runs.
        if (audioFiles2.size() == 0) {
            Toast.makeText(activity.context, R.string.audio_files_not_found, Toast.LENGTH_SHORT).show();
        } else {
            switch (item.getItemId()) {
                case R.id.popup_file_play:
                    // Playback starts at index 0, the first collected file, and then the
                    // now-playing screen opens.
                    activity.app.playbackState.playList(audioFiles2, 0);
                    activity.startActivity(new Intent(activity.context, NowPlayingActivity.class));
                    break;
                case R.id.popup_file_play_next:
                    // The flag is false here and true for add-to-queue below. Apart from the
                    // message, that is the only difference between the two cases.
                    new AddToQueueTask(activity.E(R.string.will_be_played_next), false, audioFiles2).execute();
                    break;
                case R.id.popup_file_add_to_queue:
                    new AddToQueueTask(activity.E(R.string.songs_added_to_queue), true, audioFiles2).execute();
                    break;
            }
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    public FileMenuClickListener(final MusicBrowserFragment activity, final int position) {
        this.activity = activity;
        this.position = position;
    }


}
