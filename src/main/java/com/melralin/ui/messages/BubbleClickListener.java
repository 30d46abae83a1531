/*
 * Handles a tap on a non-compact location bubble by passing the bubble's context and its current
 * message key to ProtectionUtils.postToUi.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.util.ProtectionUtils;

final class BubbleClickListener implements View.OnClickListener {
  final RealtimeLocationBubble bubble;

  BubbleClickListener(RealtimeLocationBubble bubble) {
    this.bubble = bubble;
  }

  @Override
  public final void onClick(final View v) {
    ProtectionUtils.postToUi(bubble.context, bubble.message.getKey());
  }

}
