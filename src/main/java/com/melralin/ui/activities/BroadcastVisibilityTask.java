/*
 * Monitor that shows the broadcast screen's suggestion list only while the input text is non-empty
 * and the contact source holds at least one entry; in every other case the list is hidden.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class BroadcastVisibilityTask extends ObservableMonitor {
  final BroadcastActivity activity;

  BroadcastVisibilityTask(BroadcastActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }
  @Override
  protected final void evaluate() throws ObservableException {
    if(!(activity.inputText.get2().isEmpty())) {
      activity.suggestionList.setVisibility(
        activity.contactSource.getList().size() != 0 ? View.VISIBLE : View.GONE);
    } else {
      activity.suggestionList.setVisibility(View.GONE);
    }
  }
}
