/*
 * DeleteFilesTask calls it on the main thread once its deletions finish.
 */
package app.resources.widget;

/** Told when the selected songs or album have been deleted, so the list drops or reloads them. */
public interface OnDeleteListener {
    void removeSelectedAlbum();
}
