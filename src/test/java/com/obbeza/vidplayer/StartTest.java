/*
 * Checks both outcomes of the start's permission check. With storage permissions granted the app
 * reaches HomeActivity, and without them it stays on SplashActivity and shows a toast.
 */
package com.obbeza.vidplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void grantedPermissionsOpenHome() {
        Activity top = Launcher.start(true);
        assertEquals(HomeActivity.class, top.getClass());
    }

    @Test
    public void deniedPermissionsShowTheToastAndStayOnSplash() {
        Activity top = Launcher.start(false);
        assertEquals(SplashActivity.class, top.getClass());
        assertEquals("Storage Permission is Necessary..", ShadowToast.getTextOfLatestToast());
        // Launcher.follow has already taken every started intent, so null here means nothing was
        // started after the splash screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
