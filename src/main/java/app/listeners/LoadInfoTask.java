/*
 * Background task that PlayButtonClickListener starts on each play button tap. It hands the
 * play/pause request to the playback layer off the UI thread.
 */
package app.listeners;

import android.os.AsyncTask;

import app.player.core.playback.PlaybackController;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.Utils.ApplicationClass;

public class LoadInfoTask extends AsyncTask {
    public final NowPlayingActivity activity;

    public LoadInfoTask(NowPlayingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PlaybackController controller = activity.applicationClass.playbackController;
        // The pending action 238 is stored before the branch, so the controller already holds it
        // when it dispatches the action itself.
        controller.pendingAction = 238;
        ApplicationClass applicationClass = controller.applicationClass;
        // Without a connected service the action is dispatched by the controller.
        if (!applicationClass.serviceBound) {
            controller.dispatchPendingAction();
        } else {
            applicationClass.musicService.togglePlayback();
        }
        return null;
    }
}
