// Stands in for Mobile Ads AdLoader. No ad service is reachable in this build, so each
// request ends with the listener's a(ERROR_CODE_NO_FILL) on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class b_2 {
    private final a_2 listener;

    b_2(a_2 listener) {
        this.listener = listener;
    }

    public final void a(d_2 request) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(a_2.ERROR_CODE_NO_FILL);
            }
        });
    }
}
