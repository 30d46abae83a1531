/*
 * Click handler that calls access$2300 and then access$2400 on the activity, in that order, and
 * finally closes the attachment panel.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ResetInputClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    ResetInputClickListener(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      GroupConversationActivity.access$2300(activity);
      GroupConversationActivity.access$2400(activity);
      activity.attachmentPanel.close();
    }
  }
