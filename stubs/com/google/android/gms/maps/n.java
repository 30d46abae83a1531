// Stands in for Maps MapsInitializer as the app's obfuscated code calls it; hands on to
// MapsInitializer and answers its status code (0 when the maps are ready).
package com.google.android.gms.maps;

import android.content.Context;

public final class n {
    private n() {
    }

    public static int a(Context context) {
        return MapsInitializer.initialize(context);
    }
}
