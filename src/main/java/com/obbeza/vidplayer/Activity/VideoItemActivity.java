/*
 * Lists the video files of the folder whose path arrives in EXTRA_FOLDER. loadVideos fills videos
 * with absolute paths chosen by extension, and VideoAdapter reads that list by position. Adapter
 * positions, indices in videos and keys of adapter.checked therefore name the same video until the
 * next load. A tap starts ActivityPlayer with the path, and long presses or a row's more button
 * open bottom sheets whose listeners get the adapter and position. CheckedVideosTask subclasses
 * delete or move the checked videos in the background, then reload.
 */
package com.obbeza.vidplayer.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ConfirmDialogClickListener;
import app.listeners.PrivateVideoConfirmClickListener;
import app.listeners.VideoItemConfirmClickListener;
import app.listeners.VideoItemRefreshClickListener;
import app.player.core.utils.AppPaths;
import app.player.core.utils.FileUtils;
import app.utils.FavouriteItems;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;

/** The videos of one folder (extra EXTRA_FOLDER): tap plays; each video's sheet moves it to the vault, deletes it, refreshes or adds it to the favourites. */
public class VideoItemActivity extends AppCompatActivity {
    public static final String EXTRA_FOLDER = "folderPath";
    /**
     * Dot-prefixed folder under AppPaths.baseDir. MoveToPrivateTask moves files into it, and
     * PrivateActivity lists it.
     */
    public static final File PRIVATE_FOLDER = new File(AppPaths.baseDir, ".private");
    public final ArrayList<String> videos = new ArrayList<>();
    /**
     * Created in the field initializer; the constructor only stores the reference, so using this
     * here is harmless.
     */
    public VideoAdapter adapter = new VideoAdapter(this);
    /**
     * Consumed by the next loadVideos, which shows one toast and resets it.
     */
    public boolean refreshRequested;
    public File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_item);
        // The extra is required, because new File with a null path throws NullPointerException.
        folder = new File(getIntent().getStringExtra(EXTRA_FOLDER));
        ((TextView) findViewById(R.id.tvFolder)).setText(folder.getName());
        ListView listView = findViewById(R.id.lvVideos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path goes in the "video_path" extra, with "FROM" set to "SINGAL".
                startActivity(new Intent(VideoItemActivity.this, ActivityPlayer.class).putExtra("video_path", videos.get(position)).putExtra("FROM", "SINGAL"));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final BottomSheetDialog sheet = new BottomSheetDialog(VideoItemActivity.this);
                sheet.setContentView(R.layout.superdialog_delete);
                // The confirm listener gets the adapter, the pressed position and the sheet.
                sheet.findViewById(R.id.txtDialogConfirm).setOnClickListener(new ConfirmDialogClickListener(adapter, position, sheet));
                sheet.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheet.dismiss();
                    }
                });
                sheet.show();
                return true;
            }
        });
        loadVideos();
    }

    /** Lists the folder's video files again; a requested refresh is confirmed with a toast. */
    public void loadVideos() {
        videos.clear();
        // Checks are keyed by position, and positions change on reload, so stale keys would point
        // at other videos.
        adapter.checked.clear();
        File[] files = folder.listFiles();
        // A null from listFiles is treated as an empty folder.
        for (File file : files == null ? new File[0] : files) {
            // The match ignores case and must cover the whole name, so "clip.MP4" matches and
            // "clip.mp4.part" does not.
            if (file.getName().matches("(?i).*\\.(mp4|mkv|avi|3gp|webm|mov)")) {
                videos.add(file.getAbsolutePath());
            }
        }
        adapter.notifyDataSetChanged();
        // The toast shows only once for each refresh request.
        if (refreshRequested) {
            refreshRequested = false;
            Toast.makeText(this, R.string.actb_refreshed, Toast.LENGTH_SHORT).show();
        }
    }

    public void showOptions(final int position) {
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_video_item);
        sheet.findViewById(R.id.tvPrivate).setOnClickListener(new PrivateVideoConfirmClickListener(adapter, position, sheet));
        sheet.findViewById(R.id.tvDelete).setOnClickListener(new VideoItemConfirmClickListener(adapter, position, sheet));
        sheet.findViewById(R.id.tvRefresh).setOnClickListener(new VideoItemRefreshClickListener(adapter, sheet));
        sheet.findViewById(R.id.tvFavourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the video's path as a key with the int 3 in the FavouriteItems.STORE
                // preferences; apply writes in the background.
                getSharedPreferences(FavouriteItems.STORE, MODE_PRIVATE).edit().putInt(videos.get(position), 3).apply();
                Toast.makeText(VideoItemActivity.this, R.string.actb_added_to_favourites, Toast.LENGTH_SHORT).show();
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    public static class VideoAdapter extends BaseAdapter {
        public final VideoItemActivity activity;
        /**
         * Keyed by list position. setChecked also stores false values, so CheckedVideosTask acts
         * only where the value is true.
         */
        public final SparseBooleanArray checked = new SparseBooleanArray();

        public VideoAdapter(VideoItemActivity activity) {
            this.activity = activity;
        }

        public void setChecked(int position, boolean isChecked) {
            checked.put(position, isChecked);
        }

        @Override
        public int getCount() {
            return activity.videos.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, which matches how checked is keyed.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Recycled rows are reused, so the name and listener below are set on every call.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_video_item, parent, false);
            }
            ((TextView) view.findViewById(R.id.tvName)).setText(new File(activity.videos.get(position)).getName());
            // Re-set on every bind, so a recycled row opens the options for its current position.
            view.findViewById(R.id.ivMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showOptions(position);
                }
            });
            return view;
        }
    }

    /** Runs over the checked videos off the main thread, then lists the folder again. */
    public abstract class CheckedVideosTask extends AsyncTask<Void, Void, Void> {
        abstract void apply(File video);

        @Override
        protected Void doInBackground(Void... voids) {
            // Walks every stored key but acts only on those whose value is true.
            for (int i = 0; i < adapter.checked.size(); i++) {
                if (adapter.checked.valueAt(i)) {
                    File video = new File(videos.get(adapter.checked.keyAt(i)));
                    apply(video);
                    // Runs after each apply, so the media store sees the deleted or moved path.
                    FileUtils.refreshMediaStore(VideoItemActivity.this, video);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On the main thread; the reload also clears checked.
            loadVideos();
        }
    }

    /** Deletes the checked videos. */
    public class SelectedVideoTask extends CheckedVideosTask {
        /**
         * The argument is not stored.
         */
        public SelectedVideoTask(Object unused) {
        }

        @Override
        void apply(File video) {
            video.delete();
        }
    }

    /** Moves the checked videos into the vault's folder. */
    public class MoveToPrivateTask extends CheckedVideosTask {
        /**
         * The argument is not stored.
         */
        public MoveToPrivateTask(Object unused) {
        }

        @Override
        void apply(File video) {
            // Creates the vault folder if missing; this is a no-op once it exists.
            PRIVATE_FOLDER.mkdirs();
            // Keeps the file name inside the vault. If renameTo fails, the video stays here and
            // shows again after the reload.
            video.renameTo(new File(PRIVATE_FOLDER, video.getName()));
        }
    }
}
