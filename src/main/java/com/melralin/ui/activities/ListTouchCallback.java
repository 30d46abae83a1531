/*
 * Reacts to touches on the conversation list. A press closes an emoticon or attachment lower panel
 * and marks the conversation read if the list is at its bottom. A release resets the lower panel.
 * A tap dismisses the panel and removes focus from the input field.
 */
package com.melralin.ui.activities;

import com.melralin.ui.LowerPanelMode;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.TapGestureTouchListener;

final class ListTouchCallback extends TapGestureTouchListener {
    final ConversationActivity activity;
    
    ListTouchCallback(ConversationActivity activity, View v) {
        super(v);
        this.activity = activity;
    }

    @Override
    public final void onPress() {
        // Hide the lower panel if the emoticon or attach panel is shown
        if (activity.inputPanel.getLowerPanelMode() == LowerPanelMode.Emoticon
                || activity.inputPanel.getLowerPanelMode() == LowerPanelMode.Attachment) {
            ConversationActivity.hideLowerPanel(activity);
        }

        // Marking read depends on isAtBottom, so pressing a list that is scrolled up leaves the
        // conversation unread.
        if (activity.isAtBottom()) {
            activity.objectStore.markRead(activity.conversationUri);
        }
    }

    @Override
    public final void onRelease() {
        ConversationActivity.resetLowerPanel(activity);
    }

    @Override
    public final void onTap() {
        // dismiss keyboard panel on tap
        AppLog.logGesture("ListView tapped to dismiss keyboard", ConversationActivity.class);

        activity.lowerPanel.dismissPanel();
        activity.inputEdit.clearFocus();
    }
}
