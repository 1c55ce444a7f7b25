/*
 * Holds a single Retrofit instance with a Gson converter, so JSON replies are parsed into model
 * classes such as SearchResult.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client for the iTunes search; replies are handed to the main thread, as Retrofit does on Android. */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built on the first call and returned unchanged to every later one.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl("http://itunes.apple.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return retrofit;
    }
}
