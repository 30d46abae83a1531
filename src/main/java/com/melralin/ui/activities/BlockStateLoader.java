/*
 * Computes a Boolean that is true when the activity has a contact and the CallManager reports
 * either a connection to that contact or an active call with it; with no contact the result is
 * false.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.google.common.base.Optional;

final class BlockStateLoader extends Computed {
    final ConversationActivity activity;

    BlockStateLoader(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        Boolean valueOf;
        CallManager callManager = CallManager.getInstance(this.activity);
        if (((Optional) this.activity.contactOptional.get()).isPresent()) {
            Contact2 contact2 = (Contact2) ((Optional) this.activity.contactOptional.get()).get();
            // Either condition is enough; by short-circuit, isActiveCallWithContact is only asked
            // when isConnectedToContact returns false.
            valueOf = Boolean.valueOf(callManager.isConnectedToContact(contact2) || callManager.isActiveCallWithContact(contact2));
        } else {
            valueOf = Boolean.valueOf(false);
        }
        return valueOf;
    }
}
