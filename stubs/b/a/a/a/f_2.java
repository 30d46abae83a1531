// Stands for the crash-reporting kit starter (Fabric) under the shortened name the code uses.
// Plain stand-in: the kits it is given record nothing, so starting them has nothing to do.
package b.a.a.a;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** with(Context, Kit...) */
    public static void a(Context context, Object... kits) {
    }
}
