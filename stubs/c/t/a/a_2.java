// Stand-in for the runtime-permission helper library (not served); checks, grants nothing.
package c.t.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** Permission request: checks the asked permissions and tells the listener the outcome. */
public final class a_2 {
    private final b_2 builder;

    public a_2(b_2 builder, Object unused) {
        this.builder = builder;
    }

    public void a() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : builder.a) {
            if (ContextCompat.checkSelfPermission(builder.c, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            builder.b.b();
        } else {
            builder.b.a(denied);
        }
    }

    /** Builder: the permissions (a) and the listener (b). */
    public static final class b_2 {
        public ArrayList<String> a;
        public c.t.a.b_2 b;
        final Context c;

        public b_2(Context context) {
            c = context;
        }
    }
}
