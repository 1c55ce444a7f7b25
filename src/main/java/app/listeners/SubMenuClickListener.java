/*
 * Handles a tap on one entry of MainSongActivity's drawer menu, chosen by the menuIndex given at
 * construction. It first notifies the drawer menu, then acts on indices 0 to 3: settings,
 * equalizer, a share chooser and the store page. The drawer is closed at the end for every index,
 * including any other value.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.obbeza.vidplayer.Activity.EqualizerActivity;
import com.obbeza.vidplayer.Activity.MainSongActivity;
import com.obbeza.vidplayer.Activity.SettingMusicActivity;
import com.obbeza.vidplayer.R;

import java.util.Objects;
import java.util.Random;

public class SubMenuClickListener implements View.OnClickListener {
    public final MainSongActivity.DrawerHolder drawerHolder;
    public final int menuIndex;

    public SubMenuClickListener(MainSongActivity.DrawerHolder drawerHolder, int menuIndex) {
        this.drawerHolder = drawerHolder;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onClick(View view) {
        MainSongActivity outer = drawerHolder.outer;
        Objects.requireNonNull(outer);
        // onItemClicked runs before the index is checked, so it fires for every index.
        drawerHolder.drawerMenu.onItemClicked();

        if (menuIndex == 0) {
            // Index 0 opens SettingMusicActivity on either outcome of the one-in-five random draw.
            if (new Random().nextInt(5) + 0 == 0) {
                drawerHolder.outer.startActivity(new Intent(drawerHolder.outer.context, SettingMusicActivity.class));
            } else {
                drawerHolder.outer.startActivity(new Intent(drawerHolder.outer.context, SettingMusicActivity.class));
            }
        } else if (menuIndex == 1) {
            if (new Random().nextInt(5) + 0 == 0) {
                // Index 1 opens EqualizerActivity; here the start goes through the activity's
                // context field rather than the activity itself.
                drawerHolder.outer.context.startActivity(new Intent(drawerHolder.outer.context, EqualizerActivity.class));
            } else {
                drawerHolder.outer.context.startActivity(new Intent(drawerHolder.outer.context, EqualizerActivity.class));
            }
        } else if (menuIndex == 2) {   //Share App


            // Any exception in this block is caught and ignored, so the drawer still closes below.
            try {
                // The share is plain text: the app name is the subject and a fixed recommendation
                // with a store address is the body. The chooser lets the user pick the target app.
                Intent intentToShareTheApp = new Intent("android.intent.action.SEND");
                intentToShareTheApp.setType("text/plain");
                intentToShareTheApp.putExtra("android.intent.extra.SUBJECT", drawerHolder.outer.getString(R.string.app_name));
                String appContentDescription = "Music Player\n\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + "com.obbeza.vidplayer" + "\n\n";
                intentToShareTheApp.putExtra("android.intent.extra.TEXT", appContentDescription);
                drawerHolder.outer.startActivity(Intent.createChooser(intentToShareTheApp, "choose one"));
            } catch (Exception e) {
            }

        } else if (menuIndex == 3) {  //Rate Us

            try {
                // Index 3 tries the market scheme first and falls back to the https store page
                // when no app handles it.
                drawerHolder.outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + drawerHolder.outer.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                drawerHolder.outer.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + drawerHolder.outer.getPackageName())));
            }
        }
        ((DrawerLayout) drawerHolder.outer.findViewById(R.id.drawer_layout)).closeDrawer(androidx.core.view.GravityCompat.START);
    }
}
