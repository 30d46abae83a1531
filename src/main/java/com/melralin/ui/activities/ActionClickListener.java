/*
 * Forwards every click on the view it is attached to to ConversationActivity.performAction,
 * keeping only a reference to that activity.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ActionClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.performAction();
    }
}
