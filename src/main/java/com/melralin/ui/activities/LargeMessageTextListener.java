/*
 * Fills the large-message viewer with loaded text: onTextLoaded stores the first string in the
 * activity's messageText and shows it in messageView.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.ui.messages.ConversationListener;

final class LargeMessageTextListener
  implements ConversationListener
{
  final ConversationLargeMessageViewerActivity activity;

  LargeMessageTextListener(ConversationLargeMessageViewerActivity paramConversationLargeMessageViewerActivity)
  {
    activity = paramConversationLargeMessageViewerActivity;
  }
  
  @Override
  public final void onTextLoaded(String paramString1, String paramString2)
  {
    // If the view is null or the text is null or empty, both messageText and the view stay
    // unchanged, so an empty load never blanks text already shown.
    if ((activity.messageView != null) && (!TextUtils.isEmpty(paramString1)))
    {
      activity.messageText = paramString1;
      activity.messageView.setText(activity.messageText);
    }
  }
}
