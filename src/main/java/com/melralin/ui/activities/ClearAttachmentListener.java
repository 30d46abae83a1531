/*
 * Handles a click on the attachment view by logging the gesture and then asking
 * ConversationActivity to remove the attachment held by the given activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class ClearAttachmentListener implements View.OnClickListener
{
  final ConversationActivity activity;

  ClearAttachmentListener(ConversationActivity param)
  {
    activity = param;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    AppLog.logGesture("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class);
    ConversationActivity.removeAttachment(activity);
  }
}
