/*
 * Runnable that, when run, passes the target of a FolderFragment.VideoListState to
 * FileUtils.process.
 */
package app.library;

import app.common.io.FileUtils;

public class DeferredCallRunnable implements Runnable {
    public final FolderFragment.VideoListState holder;

    public DeferredCallRunnable(FolderFragment.VideoListState state) {
        holder = state;
    }

    @Override
    public void run() {
        // The target is read when run is called, not when the object is built, so later changes to
        // the state are seen.
        FileUtils.process(holder.target);
    }
}
