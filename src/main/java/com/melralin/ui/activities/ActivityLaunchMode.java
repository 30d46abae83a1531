/*
 * Carries one of four launch modes through an Intent extra, stored as the constant's ordinal under
 * a key built from the enum's class name.
 */
package com.melralin.ui.activities;

import android.content.Intent;

public enum ActivityLaunchMode {
  NONE,
  INVITE,
  UPDATE,
  CHAT;

  private static final String extraKey = ActivityLaunchMode.class.getName();

  public final void putInto(Intent intent) {
    intent.putExtra(extraKey, ordinal());
  }

  public final static ActivityLaunchMode fromIntent(Intent intent) {
    // A missing extra reads as NONE, and the stored ordinal indexes values(), so reordering the
    // constants changes how existing extras decode.
    return ActivityLaunchMode.values()[intent.getIntExtra(extraKey, NONE.ordinal())];
  }
}
