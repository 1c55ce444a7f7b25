/*
 * Opens the app's store details page from HomeActivity, using the market scheme with a web page
 * fallback, then dismisses HomeActivity's exitDialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.Objects;

public final class ShareAppClickListener implements View.OnClickListener {

    public ShareAppClickListener(HomeActivity HomeActivity) {
        this.activity = HomeActivity;
    }

    public final HomeActivity activity;


    @Override
    public final void onClick(View it) {
        HomeActivity HomeActivity = this.activity;
        Objects.requireNonNull(HomeActivity);
        Uri uri = Uri.parse("market://details?id=" + HomeActivity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        // The page opens in a separate task that is not kept in the activity history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            HomeActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This path is reached only when no installed app handles the market scheme; the web
            // page uses the same package id.
            String uri1 = "http://play.google.com/store/apps/details?id=";

            HomeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri1 + HomeActivity.getPackageName())));
        }
        activity.exitDialog.dismiss();
    }
}
