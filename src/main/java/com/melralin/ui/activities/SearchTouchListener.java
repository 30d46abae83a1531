/*
 * While uiEnabled is set, consumes every touch on its view and starts a chat by PIN when the
 * finger lifts.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
  final StartChatActivity activity;
  SearchTouchListener(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (activity.uiEnabled) {
      if (event.getActionMasked() == MotionEvent.ACTION_UP) {
        activity.startChatByPin();
      }
      return true;
    }
    // While disabled, the touch passes through to the view.
    return false;
  }
}
