/*
 * Click handler that opens MainActivity from HomeActivity with an explicit intent and no extras.
 * HomeActivity is not finished here.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbeza.vidplayer.Activity.HomeActivity;
import com.obbeza.vidplayer.Activity.MainActivity;

public final class HomeToMainClickListener implements View.OnClickListener {

    public HomeToMainClickListener(HomeActivity Activity) {
        this.activity = Activity;
    }

    public final HomeActivity activity;


    @Override
    public final void onClick(View view) {
        Activity Activity = this.activity;
        Intent intent = new Intent(Activity, MainActivity.class);
        Activity.startActivity(intent);
    }
}
