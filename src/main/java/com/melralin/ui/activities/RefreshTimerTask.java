/*
 * Timer task that posts a RefreshRunnable to the activity's uiHandler, so refreshStatus runs on
 * the handler's thread rather than the timer thread.
 */
package com.melralin.ui.activities;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final GroupConversationActivity activity;

    RefreshTimerTask(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void run() {
      this.activity.uiHandler.post(new RefreshRunnable(this));
    }
  }
