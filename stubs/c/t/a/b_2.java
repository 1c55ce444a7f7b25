// Stand-in for the runtime-permission helper library (not served).
package c.t.a;

import java.util.ArrayList;

/** Permission listener: some permissions denied (a), all granted (b). */
public interface b_2 {
    void a(ArrayList<String> deniedPermissions);

    void b();
}
