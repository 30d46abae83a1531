/*
 * Computes a Boolean that is true only when the activity has a contact and
 * MessageTextHelper.isEligibleContact accepts that contact's uri.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.google.common.base.Optional;

final class ContactUriCheck extends Computed {
    final ConversationActivity activity;

    ContactUriCheck(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        boolean z = false;
        // The presence check runs first, so get() on the Optional is never reached for an absent
        // contact.
        if (((Optional) this.activity.contactOptional.get()).isPresent() && MessageTextHelper.isEligibleContact(((Contact2) ((Optional) this.activity.contactOptional.get()).get()).uri)) {
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
