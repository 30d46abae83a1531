/*
 * Touch listener that EphemeralBubble reuses across binds: bind sets metaData and message, and on
 * ACTION_DOWN the bubble's EphemeralManager is asked to show that ephemeral.
 */
package com.melralin.ui.messages;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.model.Snap;

final class EphemeralTouchListener2
  implements View.OnTouchListener
{
  Snap metaData;
  MessageItem message;
  final EphemeralBubble bubble;
  
  private EphemeralTouchListener2(EphemeralBubble paramEphemeralBubble)
  {
    bubble = paramEphemeralBubble;
  }
  
  EphemeralTouchListener2(EphemeralBubble paramEphemeralBubble, byte paramByte)
  {
    this(paramEphemeralBubble);
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Show the snap as soon as the finger goes down
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      bubble.actions.showEphemeral(metaData, message, null);
    }
    // Returning false leaves the touch unconsumed, so the view's other handling still sees the
    // gesture.
    return false;
  }
}
