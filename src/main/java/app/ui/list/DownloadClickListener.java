/*
 * Copies one received media file into a "WDownload" folder, named after the app, under external
 * storage. After a successful copy it marks the item downloaded, refreshes its adapter and asks
 * the media scanner to index the new file. It then rebuilds GalleryCache.downloadItems from the
 * folder contents and notifies GalleryCache.downloadAdapter when one is registered. If the copy
 * does not succeed, nothing is changed and no message is shown.
 */
package app.ui.list;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.library.GalleryCache;
import app.models.MediaItem;
import app.player.core.utils.FileUtils;

import com.obbeza.vidplayer.R;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {
    public final ReceivedImageAdapter adapter;
    public final String path;
    /**
     * The position is captured when the row is bound and is used to flag that entry in the
     * adapter's items.
     */
    public final int position;

    
    public DownloadClickListener(ReceivedImageAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        File from = new File(path);
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + adapter.context.getResources().getString(R.string.app_name) + "/WDownload/");
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories.
            file.mkdirs();
        }
        // The source file name is kept, so a file with the same name always targets the same
        // destination.
        File to = new File(String.valueOf(file) + "/" + from.getName());
        // Success requires both a true result from copyFile and an existing destination file.
        if (FileUtils.copyFile(from.getAbsolutePath(), to.getAbsolutePath()) && to.exists()) {
            adapter.items.get(position).downloaded = true;
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "Download successfully", Toast.LENGTH_SHORT).show();
            FileUtils.scanFile(adapter.context, to);
            // Reload the list of downloaded files
            try {
                // The cache is cleared before the storage check, so storage that is not mounted
                // leaves the shared list empty.
                GalleryCache.downloadItems.clear();
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    Toast.makeText(adapter.context, "Error! No SDCARD Found!", Toast.LENGTH_LONG).show();
                    return;
                }
                File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/" + adapter.context.getString(R.string.app_name) + "/WDownload/");
                if (file2.isDirectory()) {
                    File[] listFiles = file2.listFiles();
                    for (int i = 0; i < listFiles.length; i++) {
                        listFiles[i].getAbsolutePath();
                        // Every entry in the folder is added as a MediaItem built with true, the
                        // same way whatever its type.
                        GalleryCache.downloadItems.add(new MediaItem(listFiles[i].getAbsolutePath(), true));
                    }
                }
                RecyclerView.Adapter listAdapter = GalleryCache.downloadAdapter;
                if (listAdapter == null) {
                    // With no shared adapter registered, the cache is updated but nothing is
                    // redrawn.
                    return;
                }
                listAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }
}
