/*
 * Mirrors every touch on the watched view onto the fragment's touchTargetView, then lets the
 * watched view handle the event as usual.
 */
package app.library;

import android.view.MotionEvent;
import android.view.View;

public final class DispatchTouchListener implements View.OnTouchListener {
    public final SongListFragment2 fragment;


    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        SongListFragment2 fragment = this.fragment;
        // Forward a copy of the event so the original stays untouched
        MotionEvent copy = MotionEvent.obtain(ev);
        fragment.touchTargetView.dispatchTouchEvent(copy);
        // The copy comes from the MotionEvent pool, so it is returned once dispatch is done.
        copy.recycle();
        // Returning false leaves the event unconsumed for the watched view.
        return false;
    }

    public DispatchTouchListener(final SongListFragment2 fragment) {
        this.fragment = fragment;
    }


}
