/*
 * Waits until the user for the given uri is resolved: the condition reports unsatisfied while the
 * user's status is MAYBE. Once the status is settled it reports satisfied, and it stores the uri
 * in the activity's contextUserUri only when the status is YES.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.util.TriState;

final class ContextUserResolver implements Condition {
    final ConversationActivity activity;
    final String uri;

    ContextUserResolver(ConversationActivity conversationActivity, String str) {
        this.activity = conversationActivity;
        this.uri = str;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        Contact2 user = this.activity.objectStore.getUser(this.uri);
        if (user.status == TriState.MAYBE) {
            return false;
        }
        if (user.status == TriState.YES) {
            this.activity.contextUserUri = user.uri;
        }
        return true;
    }
}
