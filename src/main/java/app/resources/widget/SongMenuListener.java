/*
 * Receives the tapped view and the row position.
 */
package app.resources.widget;

import android.view.View;

/** Shows the popup menu of the song at a position. */
public interface SongMenuListener {
    void showSongMenu(View view, int position);
}
