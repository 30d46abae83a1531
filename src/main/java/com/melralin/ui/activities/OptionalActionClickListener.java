/*
 * On click, runs ConversationActivity.access$7700 only when ConversationActivity.access$7600
 * returns true for the same activity; otherwise the click is ignored.
 */
package com.melralin.ui.activities;

import android.view.View;

final class OptionalActionClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    OptionalActionClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ConversationActivity.access$7600(this.activity)) {
            ConversationActivity.access$7700(this.activity);
        }
    }
}
