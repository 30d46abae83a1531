// Stands in for Play services ads UI-thread helper: a handler on the main looper.
package com.google.android.gms.cipher;

import android.os.Handler;
import android.os.Looper;

final class UiThread {
    static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }
}
