/*
 * Advances the REPEAT_MODE preference each time NowPlayingActivity's repeat button is clicked,
 * then redraws the button. Each branch opens the editor with edit() and writes the next value, and
 * one apply() after the chain stores it. Leaving mode 3 also resets state held by MusicService.
 */
package app.listeners;

import android.view.View;

import app.resources.util.PreferenceHelper;
import com.obbeza.vidplayer.Activity.NowPlayingActivity;
import com.obbeza.vidplayer.Service.MusicService;

import java.util.Objects;

public final class RepeatModeClickListener implements View.OnClickListener {

    public RepeatModeClickListener(NowPlayingActivity NowPlayingActivity) {
        this.activity = NowPlayingActivity;
    }

    public final NowPlayingActivity activity;

    // Cycles the repeat mode 0 -> 1 -> 2 -> 0; mode 3 also goes back to 0.
    @Override
    public final void onClick(View view) {
        NowPlayingActivity NowPlayingActivity = activity;
        Objects.requireNonNull(NowPlayingActivity);
        if (PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 0) {
            PreferenceHelper helper = PreferenceHelper.getInstance();
            helper.edit();
            helper.editor.putInt("REPEAT_MODE", 1);
        } else if (PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 1) {
            PreferenceHelper helper = PreferenceHelper.getInstance();
            helper.edit();
            helper.editor.putInt("REPEAT_MODE", 2);
        } else if (PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 2 || PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 3) {
            // Leaving mode 3 cancels the pending abRepeatRunnable and clears the repeatStart and
            // repeatEnd range.
            if (PreferenceHelper.getInstance().prefs.getInt("REPEAT_MODE", 0) == 3) {
                // applicationClass.musicService is used without a check, so the service object
                // must exist whenever mode 3 is left.
                MusicService musicService = NowPlayingActivity.applicationClass.musicService;
                musicService.handler.removeCallbacks(musicService.abRepeatRunnable);
                musicService.repeatStart = 0;
                musicService.repeatEnd = 0;
            }

            PreferenceHelper helper = PreferenceHelper.getInstance();
            helper.edit();
            helper.editor.putInt("REPEAT_MODE", 0);
        } else {
            // A value outside 0 to 3 only redraws the button; apply() is skipped because nothing
            // was written.
            NowPlayingActivity.updateRepeatButton();
            return;
        }

        // One apply() covers whichever branch ran. For example, a stored 2 becomes 0 only once
        // this call runs.
        PreferenceHelper helper = PreferenceHelper.getInstance();
        helper.apply();
        NowPlayingActivity.updateRepeatButton();

    }
}
