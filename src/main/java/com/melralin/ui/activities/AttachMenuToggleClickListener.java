/*
 * Forwards a toggle click to ConversationActivity.openAttachMenu for the held activity, just as
 * AttachMenuClickListener does, and ignores the view.
 */
package com.melralin.ui.activities;

import android.view.View;

final class AttachMenuToggleClickListener implements android.view.View.OnClickListener {
    final ConversationActivity activity;
    
    AttachMenuToggleClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConversationActivity.openAttachMenu(activity);
    }
}
