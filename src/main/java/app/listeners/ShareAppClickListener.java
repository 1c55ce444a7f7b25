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


    /**
     * Opens the store page for this package rather than a share sheet, then dismisses the exit
     * dialog.
     */
    @Override
    public final void onClick(View it) {
        HomeActivity HomeActivity = this.activity;
        Objects.requireNonNull(HomeActivity);
        Uri uri = Uri.parse("market://details?id=" + HomeActivity.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", uri);

        // 0x48080000: NO_HISTORY, MULTIPLE_TASK and NEW_DOCUMENT.
        intent.addFlags(1208483840);
        try {
            HomeActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Used only when no app handles market: links.
            String uri1 = "http://play.google.com/store/apps/details?id=";

            HomeActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri1 + HomeActivity.getPackageName())));
        }
        activity.exitDialog.dismiss();
    }
}
