/*
 * Handles the quick-share Dropbox tap by logging it and starting the activity's Dropbox chooser
 * set up with l.PREVIEW_LINK, passing the activity to the chooser's a call.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.c.a.a.l;

final class AttachDropboxClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    
    AttachDropboxClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("quickshare attach dropbox file", ConversationActivity.class);

        activity.dropboxChooser.a(l.PREVIEW_LINK)
                .a(activity);
    }
}
