/*
 * Tap handler that asks the hosting ConversationActivity to show the expired share view;
 * showExpired attaches it to the icon of outgoing messages.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.ui.activities.ConversationActivity;

final class ExpiredBrirotoClickListener implements View.OnClickListener {
  final RealtimeLocationBubble bubble;

  ExpiredBrirotoClickListener(RealtimeLocationBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final void onClick(View v) {
    ((ConversationActivity) bubble.context).showExpiredBriroto();
  }
}
