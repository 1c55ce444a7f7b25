/*
 * Receives album lists from an RxJava stream, swaps each one into the home screen's adapter and
 * asks the adapter to redraw. Errors are only logged under the FAILED tag, and completion does
 * nothing.
 */
package app.listeners;

import android.util.Log;

import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.Objects;

public class HomeFavouritesObserver extends io.reactivex.observers.DisposableObserver<Object> {
    public final HomeActivity activity;

    /**
     * Instantiates a new Home favourites observer.
     *
     * @param activity the activity
     */
    public HomeFavouritesObserver(HomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item is cast to an ArrayList, so an item of any other type throws
        // ClassCastException.
        ArrayList albumList = (ArrayList) o;

        Objects.requireNonNull(this.activity);
        this.activity.adapter.albums = albumList;

        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        Log.d("FAILED", new StringBuilder("").append(e.getMessage()).toString());
    }
}
