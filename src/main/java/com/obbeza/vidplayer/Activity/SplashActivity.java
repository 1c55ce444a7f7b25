/*
 * Shows the splash layout, then after 1500 ms runs SplashPermissionTask with this activity on the
 * main thread.
 */
package com.obbeza.vidplayer.Activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SplashPermissionTask;

import com.obbeza.vidplayer.R;

/** Launcher screen: shows the logo, then asks for the permissions through SplashPermissionTask. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The Handler is bound to the main looper, because onCreate runs on it. The task fires
        // even if the user leaves within the delay.
        new Handler().postDelayed(new SplashPermissionTask(this), 1500);
    }
}
