/*
 * Logs the tap on the no-comments view and closes the lower part of the comment input panel.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class NoCommentViewClickListener implements View.OnClickListener {
    final GroupListsCommentActivity activity;

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("mNoCommentView Clicked", GroupListsCommentActivity.class);
        activity.inputPanel.closeLowerPanel();
    }

    NoCommentViewClickListener(final GroupListsCommentActivity activity) {
        this.activity = activity;
    }

}
