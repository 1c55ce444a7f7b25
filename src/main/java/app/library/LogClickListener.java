/*
 * Shared, stateless click handler that only writes a fixed debug line to the log; the constant it
 * reads is unused.
 */
package app.library;

import android.util.Log;
import android.view.View;

public final class LogClickListener implements View.OnClickListener {
    public static final LogClickListener INSTANCE = new LogClickListener();

    @Override
    public final void onClick(final View v) {
        int unused = SongListFragment2.DEFAULT_POSITION;

        Log.d("BOOOOOOOOOM:-", "INTER");
    }
}
