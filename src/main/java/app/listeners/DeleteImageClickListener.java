/*
 * Deletes the image shown in WhatsappShowImageActivity when the dialog button is pressed, then
 * brings the activity's state in line. That state is its currentFile, mediaItems, position,
 * pagerAdapter and viewPager. After a successful delete it rebuilds GalleryCache.downloadItems
 * from the download folder on disk. When the list ends up empty, the activity is closed through
 * onBackPressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Environment;

import app.ads.manager.AdManager;
import app.library.GalleryCache;
import app.models.MediaItem;
import com.obbeza.vidplayer.Activity.WhatsappShowImageActivity;
import com.obbeza.vidplayer.R;

import java.io.File;
import java.util.Objects;

public final class DeleteImageClickListener implements DialogInterface.OnClickListener {

    public DeleteImageClickListener(WhatsappShowImageActivity activity) {
        this.activity = activity;
    }

    public final WhatsappShowImageActivity activity;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WhatsappShowImageActivity WhatsappShowImageActivity = this.activity;
        Objects.requireNonNull(WhatsappShowImageActivity);
        // An interstitial is shown first unless the stored purchase state is "purchase"; the
        // deletion goes ahead either way.
        if (!AdManager.getPurchaseState().equals("purchase")) {
            AdManager.showInterstitial(WhatsappShowImageActivity);
        }

        if (WhatsappShowImageActivity.currentFile.exists()) {
            // If the file is missing or delete() returns false, no list changes, but the dialog
            // still closes and the pager is still refreshed below.
            if (WhatsappShowImageActivity.currentFile.delete()) {
                WhatsappShowImageActivity.mediaItems.remove(WhatsappShowImageActivity.position);
                app.player.core.utils.FileUtils.refreshMediaStore(WhatsappShowImageActivity, WhatsappShowImageActivity.currentFile);
                // Reload the list of downloaded files.
                GalleryCache.downloadItems.clear();
                if (Environment.getExternalStorageState().equals("mounted")) {
                    // The folder is the external storage root, then app_name, then WDownload.
                    // Every entry in it, file or folder, is added as a MediaItem with the flag
                    // true.
                    String fileNames = Environment.getExternalStorageDirectory().toString() + "/" + WhatsappShowImageActivity.getResources().getString(R.string.app_name) + "/WDownload/";
                    File f = new File(fileNames);
                    if (f.isDirectory()) {
                        File[] recentList = f.listFiles();
                        for (int i = 0; i < recentList.length; ++i) {
                            recentList[i].getAbsolutePath();
                            GalleryCache.downloadItems.add(new MediaItem(recentList[i].getAbsolutePath(), true));
                        }
                    }
                }
            }
        }

        dialog.dismiss();
        WhatsappShowImageActivity.pagerAdapter.notifyDataSetChanged();
        if (WhatsappShowImageActivity.mediaItems.size() == 0) {
            WhatsappShowImageActivity.onBackPressed();
        } else {
            // If the removed item was the last one, position now equals the list size, so the
            // pager steps back one. For example, 3 items at position 2 leave size 2, and item 1 is
            // selected.
            WhatsappShowImageActivity.viewPager.setCurrentItem(WhatsappShowImageActivity.position != WhatsappShowImageActivity.mediaItems.size() ? WhatsappShowImageActivity.position : WhatsappShowImageActivity.position - 1);
            WhatsappShowImageActivity.currentFile = new File(WhatsappShowImageActivity.mediaItems.get(WhatsappShowImageActivity.position).path);
        }

    }
}
