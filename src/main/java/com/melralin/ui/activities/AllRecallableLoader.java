/*
 * Computes a Boolean that is true only when every participant of the activity's conversation is a
 * user with status YES who carries the MessageRecall flag; an empty participant list yields true.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.util.TriState;

final class AllRecallableLoader extends Computed {
    final ConversationActivity activity;

    AllRecallableLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        boolean z = true;
        for (String uri : this.activity.conversationState.get().participants) {
            Contact2 user = this.activity.objectStore.getUser(uri);
            // A passing participant keeps the previous value, so a single failure leaves z false
            // for the rest of the loop.
            z = (user.status == TriState.YES && user.hasFlag(ContactFlag.MessageRecall)) ? z : false;
        }
        return Boolean.valueOf(z);
    }
}
