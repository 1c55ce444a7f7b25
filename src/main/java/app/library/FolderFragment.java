/*
 * Lists every video in a RecyclerView, lets the user select rows through an action mode, and
 * copies or moves the selected files into a folder picked from a dialog. Data flows through the
 * static AppPaths.videos list: loadVideos fills it, the adapter binds and counts from it, and
 * TransferTask resolves the selected positions against it. The static actionMode acts as the
 * selection switch: startSelection opens it, setItemSelected retitles it, and ending it clears the
 * selection. TransferTask ends it before reloading the list.
 */
package app.library;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.models.MediaItem;
import app.player.core.utils.AppPaths;
import app.player.core.utils.FileUtils;

import com.anim.core.AnimationHelper;
import com.bumptech.glide.Glide;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/** The "VIDEO" tab: every video, selectable; the selected ones are moved or copied to a chosen folder. */
public class FolderFragment extends Fragment implements ClickHandler {
    /**
     * Static, so every instance shares it; null means no selection is in progress, and
     * setItemSelected needs it non-null.
     */
    public static ActionMode actionMode;
    /**
     * TransferTask writes each selected file into this folder, so it must be set before a task
     * runs.
     */
    public String destinationPath;
    public VideoAdapter adapter = new VideoAdapter();
    public final VideoListState listState = new VideoListState();
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_folder, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // listState lets a posted DeferredCallRunnable reach this adapter, so it must be wired
        // before loadVideos first posts one.
        listState.target = adapter;
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up files that changed while the screen was away;
        // onCreateView has run by then, so recyclerView exists.
        loadVideos();
    }

    /** Reloads every video of the media store into AppPaths.videos, the list the item listeners index. */
    public void loadVideos() {
        ArrayList<MediaItem> videos = new ArrayList<>();
        app.resources.util.FileUtils.loadMediaItems(getActivity(), videos);
        // A new list replaces the old one instead of being refilled, and the adapter reads
        // AppPaths.videos live, so positions index the new list from the next redraw.
        AppPaths.videos = videos;
        // Posted to the view's message queue rather than run inline, so the refresh happens after
        // the current callback returns.
        recyclerView.post(new DeferredCallRunnable(listState));
    }

    public void startSelection(int position) {
        // Only the first selection opens the action mode; later calls just add their position.
        if (actionMode == null) {
            actionMode = getActivity().startActionMode(new SelectionCallback());
        }
        setItemSelected(position, true);
    }

    public void setItemSelected(int position, boolean selected) {
        // Deleting instead of storing false keeps selectedItems.size() equal to the number of
        // checked rows, which becomes the title: three selected rows give "3".
        if (selected) {
            adapter.selectedItems.put(position, true);
        } else {
            adapter.selectedItems.delete(position);
        }
        adapter.notifyItemChanged(position);
        actionMode.setTitle(String.valueOf(adapter.selectedItems.size()));
    }

    /** The folder picker: a row per folder of the listed videos (AppPaths.videoList); then FolderItemClickListener asks move or copy. */
    public void showFolderPicker() {
        Dialog dialog = new Dialog(getActivity(), R.style.ios_sheet_style);
        dialog.setContentView(R.layout.dialog_folder_picker);
        ArrayList<String> folders = new ArrayList<>();
        // folders and AppPaths.videoList grow together, so picker row i matches
        // AppPaths.videoList.get(i), the first video found in that folder.
        AppPaths.videoList.clear();
        HashSet<String> seen = new HashSet<>();
        for (MediaItem video : AppPaths.videos) {
            File folder = new File(video.path).getParentFile();
            // Rows are deduplicated on the full parent path but labelled by its last name. For
            // example, /a/x/1.mp4, /a/x/2.mp4 and /b/x/3.mp4 give two rows, both titled "x",
            // holding 1.mp4 and 3.mp4.
            if (seen.add(folder.getPath())) {
                folders.add(folder.getName());
                AppPaths.videoList.add(video);
            }
        }
        ListView folderList = dialog.findViewById(R.id.lvFolders);
        folderList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, folders));
        folderList.setOnItemClickListener(new FolderItemClickListener(this, dialog));
        dialog.findViewById(R.id.tvNewFolder).setOnClickListener(new CreateAlbumClickListener(this, dialog));
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new DialogDismissListener2(this, dialog));
        dialog.show();
    }

    /** The selection's action bar: one action opens the folder picker. */
    public class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // This is the only action, and onActionItemClicked does not check which item was
            // tapped.
            menu.add(0, 1, 0, R.string.actb_move_copy).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            showFolderPicker();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs whenever the mode ends, whether the user ends it or TransferTask calls finish.
            // The selection is therefore always cleared, and every row is redrawn unchecked.
            actionMode = null;
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /** Moves (move) or copies the selected videos into destinationPath (one already there stays as it is), then reloads the list. */
    public abstract class TransferTask extends AsyncTask<Void, Void, Void> {
        public final boolean move;
        public Dialog progressDialog;

        TransferTask(boolean move) {
            this.move = move;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work; the dialog cannot be cancelled,
            // so it stays until onPostExecute dismisses it.
            progressDialog = new Dialog(getActivity());
            progressDialog.setContentView(R.layout.dialog_folder_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The keys of selectedItems are adapter positions, looked up in AppPaths.videos as it
            // stands while the task runs, so the list must not be reloaded until the task
            // finishes.
            for (int i = 0; i < adapter.selectedItems.size(); i++) {
                File from = new File(AppPaths.videos.get(adapter.selectedItems.keyAt(i)).path);
                File to = new File(destinationPath, from.getName());
                // A file already at the destination is skipped; any other file is copied first,
                // and the new file is scanned so the media store lists it.
                if (!to.equals(from) && FileUtils.copyFile(from.getAbsolutePath(), to.getAbsolutePath())) {
                    FileUtils.scanFile(getActivity(), to);
                    // For a move, the source is deleted only after a successful copy, and the
                    // store is refreshed only if the delete worked; a failed copy leaves the
                    // source untouched.
                    if (move && from.delete()) {
                        FileUtils.refreshMediaStore(getActivity(), from);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            Toast.makeText(getActivity(), move ? R.string.actb_moved : R.string.actb_copied, Toast.LENGTH_SHORT).show();
            // Finishing the mode triggers onDestroyActionMode, which clears the selection before
            // loadVideos refreshes the list.
            actionMode.finish();
            loadVideos();
        }
    }

    public class MoveFilesTask extends TransferTask {
        public MoveFilesTask(Object unused) {
            super(true);
        }
    }

    /** The copy task; its progress sheet swallows clicks. */
    public class FolderMenuCallbacks extends TransferTask {
        public FolderMenuCallbacks(Object unused) {
            super(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both listeners are given the task, and they are set after super.onPreExecute because
            // that call creates progressDialog.
            progressDialog.findViewById(R.id.llProgress).setOnClickListener(new IgnoreClickListener(this));
            progressDialog.findViewById(R.id.tvProgress).setOnClickListener(new NoOpFolderClickListener(this));
        }
    }

    /** What a posted DeferredCallRunnable redraws. */
    public static class VideoListState {
        public RecyclerView.Adapter target;
    }

    public static class VideoItemHolder extends RecyclerView.ViewHolder {
        public ClickHandler listener;
        public final ImageView thumbnail;
        public final TextView name;
        public final CheckBox check;

        public VideoItemHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ivThumb);
            name = view.findViewById(R.id.tvName);
            check = view.findViewById(R.id.cbSelect);
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoItemHolder> {
        /**
         * Keyed by adapter position; get returns false for a position that was never selected.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        public final AnimationHelper.Callback animationCallback = new AnimatorEndListener(this);

        @Override
        public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_video, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoItemHolder holder, int position) {
            String path = AppPaths.videos.get(position).path;
            holder.listener = FolderFragment.this;
            holder.name.setText(new File(path).getName());
            Glide.with(holder.thumbnail).load(path).into(holder.thumbnail);
            // Reading the selection at bind time is why setItemSelected calls notifyItemChanged.
            holder.check.setChecked(selectedItems.get(position));
            // The listeners are rebuilt on each bind, so they capture the current position.
            holder.itemView.setOnClickListener(new ItemClickListener(holder, position));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, position));
            holder.check.setOnClickListener(new ItemToggleClickListener(holder, position));
        }

        @Override
        public int getItemCount() {
            // Counts AppPaths.videos directly; the adapter keeps no copy of its own.
            return AppPaths.videos.size();
        }
    }
}
