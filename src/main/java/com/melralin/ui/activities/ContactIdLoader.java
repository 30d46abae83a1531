/*
 * Computes an Optional holding the group that MessageTextHelper.findGroupByName finds for the
 * first recipient of the activity's contact. It is absent when there is no contact, and also when
 * the lookup returns null, because fromNullable maps null to absent.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.google.common.base.Optional;

final class ContactIdLoader extends Computed {
    final ConversationActivity activity;

    ContactIdLoader(ConversationActivity conversationActivity) {
        super();
        this.activity = conversationActivity;
        // Computes at construction as Computed(byte) would, but after the activity is set.
        get2();
    }

    @Override
    protected final Object compute() throws ObservableException {
        return ((Optional) this.activity.contactOptional.get()).isPresent() ? Optional.fromNullable(MessageTextHelper.findGroupByName(MessageTextHelper.getFirstRecipient((Contact2) ((Optional) this.activity.contactOptional.get()).get()))) : Optional.absent();
    }
}
