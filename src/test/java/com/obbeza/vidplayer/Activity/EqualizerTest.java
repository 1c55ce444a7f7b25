/*
 * Robolectric test that binds a real music service, opens the equalizer screen from the drawer,
 * moves its controls and checks the effects on the player's session. It then saves those settings
 * as a named preset and checks that loading the preset restores them. The shadow below answers the
 * band lookup and level range, and drag, drawer, idle, top, click and YES come from
 * MusicSettingsTest by static import.
 */
package com.obbeza.vidplayer.Activity;

import static com.obbeza.vidplayer.Activity.MusicSettingsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.audiofx.Equalizer;
import android.view.*;
import android.widget.EditText;

import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest {

    /** The device's equalizer: five bands of -15..15 dB, which Robolectric's does not answer. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Implementation
        protected short getBand(int milliHertz) {
            // Counts how many band edges the frequency reaches. For example, 60000 reaches none
            // and gives band 0, 1000000 passes 120000 and 460000 and gives band 2, and anything
            // from 7000000 up gives band 4.
            short band = 0;
            for (int edge : new int[]{120000, 460000, 1800000, 7000000}) if (milliHertz >= edge) band++;
            return band;
        }

        @Implementation
        protected short[] getBandLevelRange() {
            return new short[]{-1500, 1500};
        }
    }

    /**
     * Drags the bar to its last pixel to reach its maximum, or to x 0 to reach its minimum.
     */
    static void set(View bar, boolean max) {
        drag(bar, max ? bar.getWidth() - 1 : 0, 5, 0, 0);
    }

    @Test
    public void controlsApplyToTheMusicSessionAndPresetsComeBack() throws Exception {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        // Binding to MusicService now hands back this service's binder, so the screen and the
        // assertions see the same player.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        app.playbackController.dispatchPendingAction();
        EqualizerActivity eq = (EqualizerActivity) drawer(R.id.drawerEqualizer);
        set(eq.bandSeekBars[2], true);
        set(eq.virtualizerSeekBar, true);
        set(eq.bassBoostSeekBar, true);
        eq.reverbSpinner.setSelection(2);
        idle();
        // The effects must sit on the session of the service's player, not on a session of their
        // own.
        assertEquals(service.mediaPlayer.getAudioSessionId(), EqualizerActivity.sessionId);
        assertEquals(1500, EqualizerActivity.equalizerEffect.getBandLevel((short) 1));
        // 1000 is the top of the bass boost strength scale, which the maximised bar should reach.
        assertEquals(1000, EqualizerActivity.bassBoostEffect.getRoundedStrength());
        assertEquals(2, EqualizerActivity.reverbEffect.getPreset());
        // Saving asks for a name in a dialog; the test types Loud into its first field and
        // confirms.
        eq.findViewById(R.id.eqSavePreset).performClick();
        ((EditText) ((ViewGroup) top().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Loud");
        click(top(), YES);
        assertEquals("Preset saved", ShadowToast.getTextOfLatestToast());
        set(eq.bandSeekBars[2], false);
        set(eq.virtualizerSeekBar, false);
        eq.findViewById(R.id.eqPresets).performClick();
        ((androidx.appcompat.app.AlertDialog) top()).getListView().performItemClick(null, 0, 0);
        // Loading a preset completes later, so the test polls for up to about five seconds until
        // the band bar is back at 30, the position it held when Loud was saved, idling the looper
        // between checks.
        for (int i = 0; i < 500 && eq.bandSeekBars[2].getProgress() != 30; i++) {
            Thread.sleep(10);
            idle();
        }
        // The virtualizer bar, moved to its minimum after saving, must be back at 1000, and the
        // effects must carry the saved values again.
        assertEquals(1000, eq.virtualizerSeekBar.getProgress());
        assertEquals(1500, EqualizerActivity.equalizerEffect.getBandLevel((short) 1));
        assertEquals(1000, EqualizerActivity.virtualizerEffect.getRoundedStrength());
    }
}
