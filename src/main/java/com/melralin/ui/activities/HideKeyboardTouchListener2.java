/*
 * Hides the soft keyboard on any touch while some view in the activity window holds focus, without
 * consuming the touch.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

final class HideKeyboardTouchListener2 implements View.OnTouchListener {
  final StartChatActivity activity;

  HideKeyboardTouchListener2(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (activity.getWindow() != null && activity.getWindow().getCurrentFocus() != null) {
      CommonUtils.hideSoftKeyboard(activity, true);
    }
    // Returning false lets the touched view still receive and handle the event.
    return false;
  }
}
