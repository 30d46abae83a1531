/*
 * Handles a tap on a live location share bubble. For incoming messages it opens
 * BrirotoViewerActivity for the message's conversation when BrirotoManager reports support, and
 * shows a toast otherwise. For outgoing messages it calls showExpiredBriroto on the hosting
 * ConversationActivity. RealtimeLocationBubble creates one per bind for the time text, the view
 * button and the icon.
 */
package com.melralin.ui.messages;

import android.content.Intent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.activities.ConversationActivity;
import com.melralin.ui.activities.BrirotoViewerActivity;
import com.melralin.util.CommonUtils;
import com.melralin.util.briroto.LocationState;

final class BrirotoClickListener implements View.OnClickListener {
  final RealtimeLocationBubble bubble;
  /**
   * State captured when the bubble was bound; its conversationId goes to the viewer, so a tap uses
   * that snapshot rather than a fresh lookup.
   */
  final LocationState locationInfo;

  BrirotoClickListener(RealtimeLocationBubble bubble, LocationState locationInfo) {
    this.bubble = bubble;
    this.locationInfo = locationInfo;
  }

  @Override
  public final void onClick(final View v) {
    // Dispatch ContextPhoto click logging markup
    AppLog.logGesture("ContextPhoto Clicked", MessageWithContextHolder2.class);
    // Incoming messages open the viewer. Outgoing ones get the same expired view as
    // ExpiredBrirotoClickListener.
    if (bubble.message.incoming) {
      BrirotoManager.getInstance();
      if (BrirotoManager.isSupported(bubble.context)) {
        // The bubble's context must be a ConversationActivity for the casts; the viewer's result
        // comes back with request code 9.
        final Intent intent = new Intent(bubble.context, BrirotoViewerActivity.class);
        intent.putExtra("EXTRA_CONV_URI",
            MessageTextHelper.buildConversationUri(bubble.message.conversationId));
        intent.putExtra("EXTRA_SELECTED_CODE",
            locationInfo.conversationId);
        ((ConversationActivity) bubble.context).startActivityForResult(intent, 9);
      } else {
        CommonUtils.showToast(bubble.context, bubble.context.getString(R.string.google_play_services_are_not_available));
      }
    } else {
      ((ConversationActivity) bubble.context).showExpiredBriroto();
    }
  }

}
