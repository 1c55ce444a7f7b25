/*
 * A stateless click handler, shared as INSTANCE, whose only effect is one debug log line.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

public final class InterruptClicksClickListener implements View.OnClickListener {
    public static final InterruptClicksClickListener INSTANCE = new InterruptClicksClickListener();


    @Override
    public final void onClick(View it) {
        Log.d("BOOOOOOOOOM:-", "INTERRUPTING THE CLICKS");
    }
}
