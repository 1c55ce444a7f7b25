/*
 * Writes the edited tags to the audio file at activity.filePath and then asks the media scanner to
 * rescan that file. A file on the SD card is edited through a copy in the external cache, which is
 * then copied back; any other file is written in place. MediaScanCompletionListener receives the
 * scan callback, and call always returns Boolean.FALSE.
 */
package app.listeners;

import android.media.MediaScannerConnection;

import com.obbeza.vidplayer.Activity.Id3TagEditorActivity;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.player.core.utils.FileUtils;
import app.utils.MusicUtils;

public final class Id3TagSaveTask implements Callable {

    public final Id3TagEditorActivity activity;

    /**
     * Instantiates a new Id 3 tag save task.
     *
     * @param activity the activity
     */
    public Id3TagSaveTask(Id3TagEditorActivity activity){
        this.activity = activity;
    }

    @Override
    public final Object call() throws org.jaudiotagger.audio.exceptions.CannotWriteException, org.jaudiotagger.tag.FieldDataInvalidException, IOException {
        Id3TagEditorActivity activity = this.activity;
        Objects.requireNonNull(activity);
        File targetAudio = new File(activity.filePath);

        if(MusicUtils.isOnSdCard(activity.filePath)){
            // tags are written to a copy in the cache, which is then copied back
            File tmpAudio = new File(ApplicationClass.getInstance().getExternalCacheDir().getPath(), targetAudio.getName());
            // The cache copy keeps the original file name, so for Song.mp3 the tags are written to
            // the cache directory's Song.mp3.
            FileUtils.copyFile(targetAudio,tmpAudio);
            activity.writeTags(tmpAudio);
            FileUtils.copyFileBack(tmpAudio, targetAudio);
        }else {
            File file = new File(activity.filePath);
            activity.writeTags(file);
        }
        // The scan targets the original path, not the cache copy, so the media store reads the
        // file that now holds the new tags.
        MediaScannerConnection.scanFile(ApplicationClass.getInstance(), new String[]{targetAudio.getAbsolutePath()}, null,  new MediaScanCompletionListener(activity));

        return Boolean.FALSE;
    }
}
