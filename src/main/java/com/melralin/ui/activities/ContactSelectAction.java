/*
 * Waits for the activity's conversation to finish loading, then opens SelectContactActivity for a
 * single pick with request code 2. The result comes back through the activity's onActivityResult.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.model.Conversation;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

import java.util.ArrayList;

final class ContactSelectAction extends ConditionMonitor {
    final ConversationActivity activity;

    ContactSelectAction(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        Conversation conversation = this.activity.conversation.get();
        // MAYBE means the conversation is not known yet, so this reports not done and launches
        // nothing.
        if (conversation.triState == TriState.MAYBE) {
            return false;
        }
        Intent invitePeople = new Intent(this.activity, SelectContactActivity.class);
        invitePeople.putExtra("com.melralin.onlyone", true);
        invitePeople.putExtra("com.melralin.showStartChatFromPin", false);
        invitePeople.putExtra("com.melralin.showphonecontacts", true);
        // The current participants are copied into a new list and passed as excludedcontacts, so
        // the picker leaves them out.
        invitePeople.putStringArrayListExtra("com.melralin.excludedcontacts", new ArrayList<>(conversation.participants));
        this.activity.startActivityForResult(invitePeople, 2);
        return true;
    }
}
