/*
 * Click handler that opens the activity's options by calling showOptions on every click of its
 * view.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ShowOptionsClickListener implements View.OnClickListener {
    final GroupConversationActivity activity;

    ShowOptionsClickListener(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      activity.showOptions();
    }
  }
