/*
 * Removes FLAG_SECURE from the activity window when run, so its content can again appear in
 * screenshots and on non-secure displays; SetSecureWindowRunnable sets the same flag.
 */
package com.melralin.ui.activities;

import android.view.WindowManager;

final class ClearSecureWindowRunnable implements Runnable {
    final ConversationActivity activity;

    ClearSecureWindowRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
