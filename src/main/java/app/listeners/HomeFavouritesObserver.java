package app.listeners;

import android.util.Log;

import com.obbeza.vidplayer.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.Objects;

public class HomeFavouritesObserver extends e.a.m.a_2 {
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
    public void e(Object o) {
        ArrayList albumList = (ArrayList) o;

        Objects.requireNonNull(this.activity);
        this.activity.adapter.albums = albumList;

        this.activity.adapter.a.b();
        this.activity.adapter.a.b();
    }

    @Override
    public void a() {

    }

    @Override
    public void d(Throwable e) {
        Log.d("FAILED", c.b.b.a.a_2.t("").append(e.getMessage()).toString());
    }
}
