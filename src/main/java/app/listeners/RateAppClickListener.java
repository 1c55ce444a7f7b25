/*
 * Opens the app's store details page from HomeActivity, then dismisses the activity's exitDialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.Objects;

public final class RateAppClickListener implements View.OnClickListener {

    public RateAppClickListener(HomeActivity HomeActivity) {
        this.activity = HomeActivity;
    }

    public final HomeActivity activity;


    @Override
    public final void onClick(View it) {
        HomeActivity HomeActivity = this.activity;
        Objects.requireNonNull(HomeActivity);
        Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + HomeActivity.getPackageName()));
        // These flags open the store page in a separate task that is kept out of the activity
        // history.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            HomeActivity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            HomeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + HomeActivity.getPackageName())));
        }
        // The dialog is dismissed on both paths, after the page is launched.
        activity.exitDialog.dismiss();
    }
}
