/*
 * Toggles BroadcastActivity's emoticon picker on each click: after logging the gesture it passes
 * false to toggleEmoticonPicker when emoticonVisible is set, and true otherwise.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

final class KeyboardButtonClickListener2
implements View.OnClickListener
{
  final BroadcastActivity activity;

  KeyboardButtonClickListener2(BroadcastActivity paramBroadcastActivity)
  {
    this.activity = paramBroadcastActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    BbmLog.logGesture("mKeyboardButton Clicked", BroadcastActivity.class);
    if (this.activity.emoticonVisible)
    {
      BroadcastActivity.toggleEmoticonPicker(this.activity, false);
      return;
    }
    BroadcastActivity.toggleEmoticonPicker(this.activity, true);
  }
}
