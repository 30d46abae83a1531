/*
 * Base Handler that holds its activity only through a weak reference and forwards each message to
 * handleActivityMessage together with that activity; once the activity has been garbage-collected,
 * messages are dropped without a call.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakActivityHandler extends Handler
{
  private WeakReference<Activity> activityRef;

  public WeakActivityHandler(Activity paramActivity)
  {
    this.activityRef = new WeakReference(paramActivity);
  }

  public abstract void handleActivityMessage(Message paramMessage, Activity paramActivity);

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Activity localActivity = this.activityRef.get();
    if (localActivity != null)
      handleActivityMessage(paramMessage, localActivity);
  }
}
