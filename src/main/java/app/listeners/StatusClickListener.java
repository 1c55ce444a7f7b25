/*
 * Click handler that opens WhatsappStatusActivity from HomeActivity with an explicit intent.
 * HomeActivity is not finished here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.WhatsappStatusActivity;

import java.util.Objects;

public final class StatusClickListener implements View.OnClickListener {

    public StatusClickListener(HomeActivity HomeActivity2) {
        this.activity = HomeActivity2;
    }

    public final HomeActivity activity;

    @Override
    public final void onClick(View it) {
        HomeActivity HomeActivity2 = this.activity;
        // If the listener was built with a null activity, this throws a NullPointerException
        // before any intent is built.
        Objects.requireNonNull(HomeActivity2);
        Intent whatsappIntent = new Intent(HomeActivity2, WhatsappStatusActivity.class);
        HomeActivity2.startActivity(whatsappIntent);
    }

}
