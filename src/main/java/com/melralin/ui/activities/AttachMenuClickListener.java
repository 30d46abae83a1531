/*
 * Forwards a click to ConversationActivity.openAttachMenu for the held activity and ignores the
 * clicked view.
 */
package com.melralin.ui.activities;

import android.view.View;

final class AttachMenuClickListener implements android.view.View.OnClickListener {
    final ConversationActivity activity;
    
    AttachMenuClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConversationActivity.openAttachMenu(activity);
    }
}
