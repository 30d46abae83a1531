/*
 * Runnable that calls refreshStatus on the activity held by its timer task.
 */
package com.melralin.ui.activities;

final class RefreshRunnable implements Runnable {
  final RefreshTimerTask timerTask;

  RefreshRunnable(RefreshTimerTask timerTask) {
    this.timerTask = timerTask;
  }

  @Override
  public final void run() { timerTask.activity.refreshStatus(); }
}
