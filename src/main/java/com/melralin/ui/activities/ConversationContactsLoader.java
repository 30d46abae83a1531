/*
 * Computes the first recipient of each participant in the activity's conversation. A participant
 * is kept only when MessageTextHelper.isEligibleContact accepts its uri and its user lookup is
 * non-null with status YES. The list stays empty unless the conversation's triState is YES.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ConversationContactsLoader extends Computed {
    final ConversationActivity activity;

    ConversationContactsLoader(ConversationActivity conversationActivity) {
        super((byte) 0);
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        List arrayList = new ArrayList();
        Conversation conversation = this.activity.conversationState.get();
        if (conversation.triState == TriState.YES) {
            for (String next : conversation.participants) {
                if (MessageTextHelper.isEligibleContact(next)) {
                    Contact2 user = this.activity.objectStore.getUser(next);
                    // Participants whose status is MAYBE or anything other than YES are skipped,
                    // so the list can be shorter than the participant list while users are still
                    // loading.
                    if (user != null && user.status == TriState.YES) {
                        arrayList.add(MessageTextHelper.getFirstRecipient(user));
                    }
                }
            }
        }
        return arrayList;
    }
}
