/*
 * Click handler for the attachment view's remove control. It logs the gesture under
 * GroupConversationActivity and then calls removeAttachment on the activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

final class RemoveAttachmentClickListener2 implements View.OnClickListener {
    final GroupConversationActivity activity;

    RemoveAttachmentClickListener2(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      BbmLog.logGesture("mAttachmentView RemoveAttachment Clicked", GroupConversationActivity.class);
      activity.removeAttachment();
    }
  }
