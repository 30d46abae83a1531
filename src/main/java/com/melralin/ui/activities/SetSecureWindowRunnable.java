/*
 * Sets FLAG_SECURE on the activity window when run, keeping its content out of screenshots and
 * non-secure displays; ClearSecureWindowRunnable removes the flag.
 */
package com.melralin.ui.activities;

import android.view.WindowManager;

final class SetSecureWindowRunnable implements Runnable {
    final ConversationActivity activity;

    SetSecureWindowRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
