/*
 * Runnable that sets FLAG_SECURE on the activity's window, which blocks screenshots and keeps the
 * content off non-secure displays.
 */
package com.melralin.ui.activities;

import android.view.WindowManager;

final class SecureWindowRunnable implements Runnable {
    final GroupConversationActivity activity;

    SecureWindowRunnable(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
          WindowManager.LayoutParams.FLAG_SECURE);
    }
  }
