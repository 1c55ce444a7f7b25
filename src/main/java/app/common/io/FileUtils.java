/*
 * Asks the given adapter to rebind every row after its data has changed.
 */
package app.common.io;

import androidx.recyclerview.widget.RecyclerView;

/** Deferred list work: redraws a video list once its state has settled. */
public class FileUtils {
    public static void process(RecyclerView.Adapter target) {
        target.notifyDataSetChanged();
    }
}
