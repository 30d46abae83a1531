// Stands in for the renamed Play services ads UI-thread helper: a handler on the main looper.
package com.garraro.android.gms.cipher;

import android.os.Handler;
import android.os.Looper;

final class UiThread {
    static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
