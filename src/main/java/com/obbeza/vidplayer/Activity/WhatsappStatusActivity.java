/*
 * Lists the status files found in WhatsApp's ".Statuses" folder and the files already in this
 * app's WDownload folder, and shows each in a three-column grid, one list per tab. The received
 * list belongs to this activity. The saved list and its adapter live in the static GalleryCache,
 * so other code can reach them while this screen is open. Every time the screen resumes, it drops
 * received entries whose files have gone and redraws both grids.
 */
package com.obbeza.vidplayer.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.library.GalleryCache;
import app.models.MediaItem;
import app.ui.list.ReceivedImageAdapter;
import app.ui.list.SentImageAdapter;

import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.ArrayList;

/** WhatsApp status saver: the statuses WhatsApp received, and the ones already saved to WDownload. */
public class WhatsappStatusActivity extends AppCompatActivity {
    /**
     * Received statuses, one MediaItem per file, built once in onCreate and pruned in onResume.
     */
    public ArrayList<MediaItem> statusItems = new ArrayList<>();
    public RecyclerView receivedList;
    public RecyclerView savedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_status);
        // Both folders are plain paths under the external storage root, so either may be missing,
        // which listFiles turns into an empty list.
        String root = Environment.getExternalStorageDirectory().toString();
        for (File file : listFiles(new File(root + "/WhatsApp/Media/.Statuses/"))) {
            // Skips names that start with a dot, such as a ".nomedia" marker, so only real media
            // become items.
            if (!file.getName().startsWith(".")) {
                statusItems.add(new MediaItem(file.getAbsolutePath(), false));
            }
        }
        // downloadItems is static and outlives this activity, so it is emptied first; without
        // this, each new opening would add the saved files again.
        GalleryCache.downloadItems.clear();
        for (File file : listFiles(new File(root + "/" + getString(R.string.app_name) + "/WDownload/"))) {
            GalleryCache.downloadItems.add(new MediaItem(file.getAbsolutePath(), true));
        }
        receivedList = findViewById(R.id.rvReceived);
        receivedList.setLayoutManager(new GridLayoutManager(this, 3));
        receivedList.setAdapter(new ReceivedImageAdapter(this, statusItems));
        savedList = findViewById(R.id.rvSaved);
        savedList.setLayoutManager(new GridLayoutManager(this, 3));
        GalleryCache.downloadAdapter = new SentImageAdapter(this, GalleryCache.downloadItems);
        savedList.setAdapter(GalleryCache.downloadAdapter);
    }

    /**
     * File.listFiles returns null when the path is not a directory or cannot be read; an empty
     * array lets the for-each loops run zero times instead of failing.
     */
    private static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /** android:onClick of the two tabs: shows the received or the saved statuses. */
    public void showTab(View tab) {
        // Only the tvSaved tab shows the saved grid; any other view id passed here shows the
        // received grid.
        boolean saved = tab.getId() == R.id.tvSaved;
        receivedList.setVisibility(saved ? View.GONE : View.VISIBLE);
        savedList.setVisibility(saved ? View.VISIBLE : View.GONE);
    }

    /** The viewer may have deleted received or saved statuses meanwhile. */
    @Override
    protected void onResume() {
        super.onResume();
        // Walks from the end so that removing index i does not shift the items still to be
        // checked.
        for (int i = statusItems.size() - 1; i >= 0; i--) {
            if (!new File(statusItems.get(i).path).exists()) statusItems.remove(i);
        }
        receivedList.getAdapter().notifyDataSetChanged();
        // The saved list is only redrawn here; its items are not pruned in this method.
        GalleryCache.downloadAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference, because that adapter was built with this activity and the
        // shared cache would otherwise keep it after the activity is gone.
        GalleryCache.downloadAdapter = null;
        super.onDestroy();
    }
}
