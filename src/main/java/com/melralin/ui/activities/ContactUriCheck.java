package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.garraro.a.a.o;

final class ContactUriCheck extends Computed {
    final ConversationActivity activity;

    ContactUriCheck(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        boolean z = false;
        if (((o) this.activity.contactOptional.get()).b() && MessageTextHelper.isEligibleContact(((Contact2) ((o) this.activity.contactOptional.get()).c()).uri)) {
            z = true;
        }
        return Boolean.valueOf(z);
    }
}
