/*
 * On each evaluation, sets the input length limit and adjusts the input panel for channel,
 * multi-party or self conversations. It then calls the activity's access$8900 and access$14500;
 * these two calls also run when the participant list is null, which is only logged.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Conversation;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.util.ChannelUtils;

import java.util.List;

final class ParticipantsRefresher extends ObservableMonitor {
    final ConversationActivity activity;

    ParticipantsRefresher(ConversationActivity conversationActivity) {
        super((byte) 0);
        this.activity = conversationActivity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        Conversation conversation = this.activity.conversationState.get();
        boolean longMessages = this.activity.objectStore.supportsLongMessages();
        // Maximum message length depends on what the store supports
        int i = 2000;
        if (longMessages) {
            i = 65999;
        }
        // maxLength is written only on change, for example from 2000 to 65999 once long messages
        // are supported.
        if (i != this.activity.lengthLimit.maxLength) {
            this.activity.lengthLimit.maxLength = i;
        }
        List list = conversation.participants;
        if (list != null) {
            int size = list.size();
            // Channels lose the sticker picker; every other conversation keeps it.
            this.activity.inputPanel.setHasStickerPicker(!this.activity.isChannel.get().booleanValue());
            boolean z;
            if (this.activity.isChannel.get().booleanValue()) {
                ChannelInfo channel = this.activity.objectStore.getChannel(conversation.channelUri);
                // Restricted channels go to access$8700. For other channels, the lower panel is
                // closed and the input panel's visibility is set from the post and participant
                // state.
                if (channel.restricted) {
                    ConversationActivity.access$8700(this.activity);
                } else {
                    EmoticonInputPanel panel = this.activity.inputPanel;
                    panel.closeLowerPanel();
                    // Example: a non-stale post with 0 participants and canPost false gives z true
                    // and hides the panel; with 3 participants it stays visible.
                    if (!ChannelUtils.isStalePost(conversation) && (size != 0 || channel.canPost)) {
                        z = false;
                    } else {
                        z = true;
                    }
                    this.activity.inputPanel.setVisibility(z ? View.GONE : View.VISIBLE);
                }
            } else if (this.activity.isMultiParty.get().booleanValue()) {
                // lowerPaneWasOpen is set for multi-party conversations and cleared when a self
                // conversation is evaluated while it is set.
                this.activity.lowerPaneWasOpen = true;
            } else if (this.activity.isSelfConversation.get().booleanValue() && this.activity.lowerPaneWasOpen) {
                this.activity.lowerPaneWasOpen = false;
                EmoticonInputPanel panel = this.activity.inputPanel;
            }
        } else {
            AppLog.logError("NULL participants", new Object[0]);
        }
        ConversationActivity.access$8900(this.activity);
        ConversationActivity.access$14500(this.activity);
    }
}
