/*
 * On a click of the keyboard button area, it logs the gesture, hides the activity's emoticon
 * picker and then makes the emoticon button area visible again.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

/**
 * Listener which displays the keyboard region
 */
final class KeyboardButtonClickListener implements View.OnClickListener
{
   final BroadcastActivity activity;

   KeyboardButtonClickListener(final BroadcastActivity act) { activity = act; }


   @Override public final void onClick(final View view) {
      BbmLog.logGesture("mKeyboardButtonArea Clicked", BroadcastActivity.class);
      activity.hideEmoticonPicker();
      activity.emoticonButtonArea.setVisibility(View.VISIBLE);
   }
}
