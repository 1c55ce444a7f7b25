/*
 * Runnable that hides the player's top, bottom, lock and volume controls and its title bar in one
 * pass. It sets each view to GONE, which also frees the layout space those views took.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.view.View;

import com.obbeza.vidplayer.Activity.ActivityPlayer;

public class PlayerHideControlsRunnable implements Runnable {
    public final ActivityPlayer player;

    public PlayerHideControlsRunnable(ActivityPlayer player) {
        super();
        this.player = player;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void run() {
        player.topControls.setVisibility(View.GONE);
        player.bottomControls.setVisibility(View.GONE);
        player.lockControls.setVisibility(View.GONE);
        player.volumeControls.setVisibility(View.GONE);
        player.titleBar.setVisibility(View.GONE);
    }
}
