package com.melralin.ui.activities;

/**
 * Sets FLAG_SECURE, which blocks screenshots and display on non-secure screens.
 */
final class SetSecureWindowRunnable implements Runnable {
    final ConversationActivity activity;

    SetSecureWindowRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 8192 == WindowManager.LayoutParams.FLAG_SECURE
        this.activity.getWindow().setFlags(8192, 8192);
    }
}
