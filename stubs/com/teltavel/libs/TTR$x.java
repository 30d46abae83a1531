// Stands for the teltavel libs' per-screen hook (TTR$x), created as each screen starts. Plain
// stand-in: it keeps the screen and adds nothing to it.
package com.teltavel.libs;

import android.app.Activity;

public class TTR$x {
    final Activity activity;

    public TTR$x(Activity activity) {
        this.activity = activity;
    }
}
