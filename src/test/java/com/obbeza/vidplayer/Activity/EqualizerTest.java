package com.obbeza.vidplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obbeza.vidplayer.Launcher;
import com.obbeza.vidplayer.R;
import com.obbeza.vidplayer.Service.MusicService;
import com.obbeza.vidplayer.Utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerTest.DeviceEqualizer.class)
public class EqualizerTest {

    /** The device's equalizer: five bands (60 Hz to 14 kHz) of -15..15 dB; Robolectric's answers neither. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        static final int[] CENTERS = {60000, 230000, 910000, 3600000, 14000000};

        @Implementation
        protected short getBand(int milliHertz) {
            short band = 0;
            for (short i = 1; i < 5; i++) if (Math.abs(CENTERS[i] - milliHertz) < Math.abs(CENTERS[band] - milliHertz)) band = i;
            return band;
        }

        @Implementation
        protected short[] getBandLevelRange() {
            return new short[]{-1500, 1500};
        }
    }

    @Test
    public void probe() throws Exception {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        app.playbackController.dispatchPendingAction();
        EqualizerActivity eq = (EqualizerActivity) MusicSettingsTest.drawer(R.id.drawerEqualizer);
        SeekBar b = eq.bandSeekBars[2];
        b.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, b.getWidth() - 1, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(0, 10, 1, b.getWidth() - 1, 5, 0));
        Equalizer e = EqualizerActivity.equalizerEffect;
        System.out.println("PROBE bound=" + app.serviceBound + " " + app.musicService + " " + (app == ApplicationClass.getInstance()) + " " + (eq.dbProvider == app));
        System.out.println("PROBE progress=" + b.getProgress() + " level=" + eq.band320Level + " lvl=" + e.getBandLevel((short) 2)
                + " sess=" + ((ShadowAudioEffect) Shadow.extract(e)).getAudioSession() + " svc=" + service.mediaPlayer.getAudioSessionId());
        eq.findViewById(R.id.eqSavePreset).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("PROBE save=" + Launcher.texts(d.getWindow().getDecorView()));
    }
}
