package com.melralin.ui.activities;

/**
 * Clears FLAG_SECURE so screenshots and screen recording work again.
 */
final class ClearSecureWindowRunnable implements Runnable {
    final ConversationActivity activity;

    ClearSecureWindowRunnable(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 8192 == WindowManager.LayoutParams.FLAG_SECURE
        this.activity.getWindow().clearFlags(8192);
    }
}
