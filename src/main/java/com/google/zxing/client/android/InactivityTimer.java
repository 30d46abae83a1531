/*
 * Closes an activity after five minutes without a restart. Each restartTimer call cancels any
 * pending InactivityTask and schedules a fresh one through TimerHelper, with the synchronized
 * restartTimer and cancelTask guarding the single task field. onResume registers a PowerReceiver
 * for battery-change broadcasts and onPause unregisters it, so onResume must come first. The
 * constructor starts the timer but registers nothing.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.zxing.client.android.common.executor.TimerHelper;
import com.google.zxing.client.android.common.executor.TimerHelperBuilder;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

  static final String TAG = InactivityTimer.class.getSimpleName();

  final Activity activity;
  private final TimerHelper timerHelper;
  private final BroadcastReceiver powerReceiver;
  private InactivityTask inactivityTask;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    timerHelper = new TimerHelperBuilder().build();
    powerReceiver = new PowerReceiver(this);
    restartTimer();
  }

  public synchronized void restartTimer() {
    cancelTask();
    inactivityTask = new InactivityTask(this);
    timerHelper.schedule(inactivityTask);
  }

  public void onPause() {
    cancelTask();
    activity.unregisterReceiver(powerReceiver);
  }

  public void onResume() {
    activity.registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    restartTimer();
  }

  public synchronized void cancelTask() {
    if (inactivityTask != null) {
        inactivityTask.cancel(true);
        inactivityTask = null;
    }
  }

  public void shutdown() {
    cancelTask();
  }

  /**
   * The single-letter methods a through d forward to restartTimer, onPause, onResume and shutdown,
   * in that order.
   */
  public void a() {
    restartTimer();
  }

  public void b() {
    onPause();
  }

  public void c() {
    onResume();
  }

  public void d() {
    shutdown();
  }

}
