/*
 * On each finger-down, stores in the row's shared expanded flag whether the touched view is a
 * com.facebook.ads.b_2. It returns false, so the touch is not consumed and the view's normal
 * handling still runs.
 */
package com.melralin.ui.chats;

import android.view.MotionEvent;
import android.view.View;

final class AdTouchListener implements View.OnTouchListener {

  final ChatListAdapter adapter;
  final LinearRowHolder state;

  AdTouchListener(ChatListAdapter adapter, LinearRowHolder state) {
    this.adapter = adapter;
    this.state = state;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) state.expanded = view instanceof com.facebook.ads.b_2;
    return false;
  }
}
