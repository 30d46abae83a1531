/*
 * Observable monitor whose evaluation refreshes the event details screen by calling
 * updateEventViews on the activity.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;

final class GroupEventDetailsTask extends ObservableMonitor {

  final GroupEventDetailsActivity activity;

  GroupEventDetailsTask(GroupEventDetailsActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void evaluate() {
    activity.updateEventViews();
  }
}
