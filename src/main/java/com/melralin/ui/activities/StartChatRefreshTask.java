/*
 * Runs on each evaluation of the start-chat screen, updating list visibility and the PIN prompt
 * and then redrawing the contact adapter.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;

final class StartChatRefreshTask extends ObservableMonitor {
  final StartChatActivity activity;

  StartChatRefreshTask(StartChatActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected final void evaluate() {
    activity.updateListVisibility();
    activity.updatePinPrompt();
    // The redraw is skipped while contactAdapter is null.
    if (activity.contactAdapter != null) {
      activity.contactAdapter.notifyDataSetChanged();
    }
  }
}
