/*
 * Browses the storage folders as a single list whose rows are a ".." entry, then the sub-folders
 * that contain music, then the audio files of the open folder. openFolder rebuilds folderPaths,
 * songs and the row adapter together, so a row position below folderPaths.size() is a folder and
 * the later rows index songs. Tapping a folder reopens the list there, and tapping a song plays
 * the folder's songs starting from it. The long-press menus split rows the same way, and the
 * delete callback reopens the current folder.
 */
package app.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import app.resources.model.AudioFile;
import app.resources.widget.OnDeleteListener;
import app.utils.MusicUtils;
import com.common.util.FileUtils;

import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Music folder browser: the sub-folders of the open folder, then its mp3/m4a/ogg/wav songs. */
public class MusicBrowserFragment extends Fragment implements OnDeleteListener {
    public Context context;
    public ApplicationClass app;
    public final List<String> folderPaths = new ArrayList<>();
    public final List<AudioFile> songs = new ArrayList<>();
    public final OnDeleteListener songDeleteCallback = this;
    /**
     * Starts at the storage root; because onCreateView reopens this folder, a recreated view
     * returns to the last folder this instance showed.
     */
    public File currentFolder = Environment.getExternalStorageDirectory();
    public ArrayAdapter<String> rowsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        app = ApplicationClass.getInstance();
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_music_browser, container, false);
        rowsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(rowsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < folderPaths.size()) {
                    openFolder(new File(folderPaths.get(position)));
                } else {
                    // Song rows follow the folder rows: with ".." and two folders (size 3), row 5
                    // plays from song index 2.
                    app.playbackController.playSongs(songs, position - folderPaths.size());
                    startActivity(new Intent(context, NowPlayingActivity.class));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PopupMenu popup = new PopupMenu(context, view);
                if (position < folderPaths.size()) {
                    popup.getMenu().add(0, R.id.popup_file_play, 0, R.string.actb_play);
                    popup.getMenu().add(0, R.id.popup_file_play_next, 1, R.string.actb_play_next);
                    popup.getMenu().add(0, R.id.popup_file_add_to_queue, 2, R.string.actb_add_to_queue);
                    // Here position is the index into folderPaths, with ".." included.
                    popup.setOnMenuItemClickListener(new FileMenuClickListener(MusicBrowserFragment.this, position));
                } else {
                    MusicUtils.addPlaylistsToMenu(context, popup.getMenu().addSubMenu(0, 1, 1, R.string.add_to_playlist), 0);
                    popup.inflate(R.menu.popup_song);
                    // This screen drops the tag-editing entry from the song menu.
                    popup.getMenu().removeItem(R.id.popup_edit_songs_tags);
                    // The listener gets the song index, not the row position.
                    popup.setOnMenuItemClickListener(new SongMenuClickListener2(MusicBrowserFragment.this, position - folderPaths.size()));
                }
                popup.show();
                return true;
            }
        });
        openFolder(currentFolder);
        return listView;
    }

    /** Lists a folder: ".." first below the storage root, then its sub-folders holding music, then its songs. */
    public void openFolder(File folder) {
        currentFolder = folder;
        folderPaths.clear();
        songs.clear();
        rowsAdapter.clear();
        // ".." is left out at the storage root, so browsing cannot climb above it; when present,
        // its path is the first entry of folderPaths.
        if (!folder.equals(Environment.getExternalStorageDirectory())) {
            folderPaths.add(folder.getParent());
            rowsAdapter.add("..");
        }
        // listFiles returns null for an unreadable folder, and both loops then treat the folder as
        // empty.
        File[] files = folder.listFiles();
        // Every music file in the store is queried on each open, and each entry of the folder is
        // checked against all of them.
        ArrayList<AudioFile> music = FileUtils.querySongs("is_music != 0", null, null);
        for (File file : files == null ? new File[0] : files) {
            boolean holdsMusic = false;
            // The trailing separator keeps /Music from matching a song in /Music2.
            for (AudioFile song : music) holdsMusic |= song.path.startsWith(file.getAbsolutePath() + File.separator);
            if (file.isDirectory() && !file.isHidden() && holdsMusic) {
                folderPaths.add(file.getAbsolutePath());
                rowsAdapter.add(file.getName() + "/");
            }
        }
        for (File file : files == null ? new File[0] : files) {
            // The match is case-insensitive and covers the whole name: Song.MP3 matches, but
            // song.flac and song.mp3.bak do not. Files keep the listFiles order and are not
            // sorted.
            if (file.getName().matches("(?i).*\\.(mp3|m4a|ogg|wav)")) {
                // Each file gets its own store lookup, and the row title is read from the song
                // just added, so both lists stay aligned.
                songs.add(querySong(new String[]{file.getAbsolutePath()}));
                rowsAdapter.add(songs.get(songs.size() - 1).title);
            }
        }
    }

    /** The media store's song for a file path; a file the store does not know yet gets its name as title. */
    public AudioFile querySong(String[] pathArgs) {
        ArrayList<AudioFile> found = FileUtils.querySongs("_data = ?", pathArgs, null);
        // The fallback has id 0, and only its title and path are filled.
        return found.isEmpty() ? new AudioFile(0, new File(pathArgs[0]).getName(), null, 0, null, 0, pathArgs[0], 0, 0) : found.get(0);
    }

    @Override
    public void removeSelectedAlbum() {
        // Rebuilding the current folder drops the rows of songs that were deleted.
        openFolder(currentFolder);
    }
}
