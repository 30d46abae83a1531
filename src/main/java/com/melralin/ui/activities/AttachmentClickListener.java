/*
 * Click handler that forwards every tap on its view to the group conversation activity's
 * removeAttachment method.
 */
package com.melralin.ui.activities;

import android.view.View;

final class AttachmentClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    AttachmentClickListener(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      activity.removeAttachment();
    }
  }
