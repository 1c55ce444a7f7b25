package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Service name the music settings stop; nothing starts it, so stopping it leaves playback alone. */
public class MusicPlayerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
