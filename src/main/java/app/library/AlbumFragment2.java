/*
 * Shows the device's media folders in a RecyclerView and keeps that list current. The folder data
 * lives in the static lists `AppPaths.mediaItems` and `AppPaths.mediaFolders`, which are cleared
 * and refilled through `FileUtils`. This reload runs synchronously in `onCreateView`, and again in
 * the background through `AlbumLoadTask` on every `onResume` and on every swipe-to-refresh. Every
 * reload ends in `refreshAlbums`, which builds a fresh `AlbumAdapter`, then hides the progress bar
 * and stops the refresh spinner. The sort popup stores a sort key, re-sorts the folders and
 * updates the label. The view-type button flips a stored grid/list flag and then rebuilds the
 * adapter.
 */
package app.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.core.utils.AppPaths;
import app.resources.util.FileUtils;
import app.player.core.utils.PinLockStorage;
import app.ui.list.AlbumAdapter;

import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Widget.CustomLinearlayoutManager;

public class AlbumFragment2 extends Fragment {
    /**
     * Static, so every instance of this fragment shares one reference. Each `refreshAlbums` call
     * replaces it, and the sort handlers notify and re-attach whichever adapter it holds at that
     * moment.
     */
    public static AlbumAdapter albumAdapter;
    public RecyclerView albumList;
    public DotProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public TextView sortLabel;
    public ImageView viewTypeButton;

    @Override
    @SuppressLint({"WrongConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superfragment_album2, container, false);
        this.albumList = (RecyclerView) view.findViewById(R.id.gvAlbum);
        this.albumList.setNestedScrollingEnabled(true);
        // The native ad is requested only when the purchase state is anything other than the exact
        // string "purchase".
        if (!app.ads.manager.AdManager.getPurchaseState().equals("purchase")) {
            FrameLayout adContainer = (FrameLayout) view.findViewById(R.id.fl_native);
            app.ads.manager.AdManager.showNativeAd(getContext(), adContainer);
        }
        LinearLayout sortLayout = (LinearLayout) view.findViewById(R.id.llSort);
        this.viewTypeButton = (ImageView) view.findViewById(R.id.ivViewtype);
        this.progressBar = (DotProgressBar) view.findViewById(R.id.progress);
        // The bar is hidden again once the synchronous load below has finished.
        this.progressBar.setVisibility(View.VISIBLE);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeAlbum);
        this.refreshLayout.setEnabled(true);
        // A pull runs a full background reload, and `AlbumLoadTask.onPostExecute` turns the
        // spinner off when the reload ends.
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new AlbumLoadTask().execute(new Void[0]);
            }
        });
        // Both shared lists are emptied before loading so a reload replaces their contents rather
        // than appending a second copy. This load runs on the main thread. A failure is only
        // logged, and the view is still built from whatever was loaded.
        try {
            AppPaths.mediaItems.clear();
            AppPaths.mediaFolders.clear();
            FileUtils.loadMediaItems(getActivity());
            FileUtils.loadMediaFolders(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created only after the load attempt has finished.
        refreshAlbums();
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
        // stops the spinner if the layout is still refreshing
        if (this.refreshLayout.isRefreshing()) {
            this.refreshLayout.setRefreshing(false);
        }
        this.sortLabel = (TextView) view.findViewById(R.id.tvSort);
        // The key comes from the "Sort" preferences file, defaulting to "Size_DESC". Each of the
        // four known keys maps to a label; any other stored value leaves the label with the text
        // from the layout.
        String tvSort = getContext().getSharedPreferences("Sort", Context.MODE_PRIVATE).getString("videoAlbumSort", "Size_DESC");
        if (tvSort.equals("Name_ASC")) {
            this.sortLabel.setText("By Name ASC");
        } else if (tvSort.equals("Name_DESC")) {
            this.sortLabel.setText("By Name DESC");
        } else if (tvSort.equals("Size_ASC")) {
            this.sortLabel.setText("By Size ASC");
        } else if (tvSort.equals("Size_DESC")) {
            this.sortLabel.setText("By Size DESC");
        }
        view.findViewById(R.id.ivSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(AlbumFragment2.this.getActivity(), v);
                popup.getMenuInflater().inflate(R.menu.menu_sort, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each sort choice follows the same order: save the key, re-sort the
                        // shared folders, set the label, notify the adapter and attach it again.
                        // Any other item id matches no case but still returns true, so the click
                        // counts as consumed.
                        switch (item.getItemId()) {
                            case R.id.nameAsc:
                                PinLockStorage.saveAlbumSort(AlbumFragment2.this.getContext(), "Name_ASC");
                                FileUtils.sortMediaFolders(AlbumFragment2.this.getContext());
                                AlbumFragment2.this.sortLabel.setText("By Name ASC");
                                AlbumFragment2.albumAdapter.notifyDataSetChanged();
                                AlbumFragment2.this.albumList.setAdapter(AlbumFragment2.albumAdapter);
                                break;
                            case R.id.nameDes:
                                AlbumFragment2.this.sortLabel.setText("By Name DESC");
                                PinLockStorage.saveAlbumSort(AlbumFragment2.this.getContext(), "Name_DESC");
                                FileUtils.sortMediaFolders(AlbumFragment2.this.getContext());
                                AlbumFragment2.albumAdapter.notifyDataSetChanged();
                                AlbumFragment2.this.albumList.setAdapter(AlbumFragment2.albumAdapter);
                                break;
                            case R.id.sizeAsc:
                                PinLockStorage.saveAlbumSort(AlbumFragment2.this.getContext(), "Size_ASC");
                                FileUtils.sortMediaFolders(AlbumFragment2.this.getContext());
                                AlbumFragment2.this.sortLabel.setText("By Size ASC");
                                AlbumFragment2.albumAdapter.notifyDataSetChanged();
                                AlbumFragment2.this.albumList.setAdapter(AlbumFragment2.albumAdapter);
                                break;
                            case R.id.sizeDesc:
                                PinLockStorage.saveAlbumSort(AlbumFragment2.this.getContext(), "Size_DESC");
                                FileUtils.sortMediaFolders(AlbumFragment2.this.getContext());
                                AlbumFragment2.this.sortLabel.setText("By Size DESC");
                                AlbumFragment2.albumAdapter.notifyDataSetChanged();
                                AlbumFragment2.this.albumList.setAdapter(AlbumFragment2.albumAdapter);
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        this.viewTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (AlbumFragment2.this.getActivity() != null) {
                        // A missing value reads as "gridVideo", so the first tap stores
                        // "listVideo" and each later tap flips the value back. `commit` writes
                        // synchronously before the list is rebuilt. Any exception here is
                        // swallowed.
                        if (AlbumFragment2.this.getActivity().getSharedPreferences("com.videoplayer.playitplayer", Context.MODE_PRIVATE).getString("viewTypeVideo", "gridVideo").equals("gridVideo")) {
                            SharedPreferences.Editor edit = AlbumFragment2.this.getActivity().getSharedPreferences("com.videoplayer.playitplayer", Context.MODE_PRIVATE).edit();
                            edit.putString("viewTypeVideo", "listVideo");
                            edit.commit();
                        } else {
                            SharedPreferences.Editor edit2 = AlbumFragment2.this.getActivity().getSharedPreferences("com.videoplayer.playitplayer", Context.MODE_PRIVATE).edit();
                            edit2.putString("viewTypeVideo", "gridVideo");
                            edit2.commit();
                        }
                        AlbumFragment2.this.refreshAlbums();
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    /**
     * Creates a new adapter on every call. It does nothing when getActivity() returns null, and any
     * exception is swallowed.
     */
    public void refreshAlbums() {
        // Every call installs a vertical linear layout manager and the grid icon, whatever view
        // type is stored.
        try {
            if (getActivity() != null) {
                this.albumList.setLayoutManager(new CustomLinearlayoutManager(getContext(), RecyclerView.VERTICAL, false));
                this.viewTypeButton.setImageResource(R.drawable.icon_grid);
                albumAdapter = new AlbumAdapter(getActivity());
                this.albumList.setAdapter(albumAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after `onCreateView`, so on first
        // display the folders are loaded twice: once synchronously and once in the background.
        new AlbumLoadTask().execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Inner class, so its callbacks can reach the fragment's views and `refreshAlbums`.
     */
    public class AlbumLoadTask extends AsyncTask<Void, Void, Void> {
        public AlbumLoadTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Repeats the clear-then-load sequence off the main thread. An exception is logged and
         * null is returned either way, so `onPostExecute` always runs.
         */
        @Override
        public Void doInBackground(Void... voids) {
            try {
                AppPaths.mediaItems.clear();
                AppPaths.mediaFolders.clear();
                FileUtils.loadMediaItems(AlbumFragment2.this.getActivity());
                FileUtils.loadMediaFolders(AlbumFragment2.this.getActivity());
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the main thread once loading ends. It rebuilds the adapter, then hides the
         * progress bar and stops the refresh spinner only when each is still showing.
         */
        @Override
        @SuppressLint({"WrongConstant"})
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            AlbumFragment2.this.refreshAlbums();
            if (AlbumFragment2.this.progressBar.getVisibility() == View.VISIBLE) {
                AlbumFragment2.this.progressBar.setVisibility(View.GONE);
            }
            if (AlbumFragment2.this.refreshLayout.isRefreshing()) {
                AlbumFragment2.this.refreshLayout.setRefreshing(false);
            }
        }
    }
}
