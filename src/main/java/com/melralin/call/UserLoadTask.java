/*
 * Waits for a contact record to load, then starts an asynchronous display-name lookup whose result
 * feeds the call notification. A NO status ends the task without any lookup.
 */
package com.melralin.call;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;

final class UserLoadTask implements Condition {

    final CallManager controller;
    final String userUri;

    UserLoadTask(CallManager controller, String userUri) {
        this.controller = controller;
        this.userUri = userUri;
    }

    @Override
    public boolean isSatisfied() {
        final Contact2 contact = Alaskaki.getAdsModel().getContact(userUri);
        if (contact.status == TriState.MAYBE) {
            return false;
        }
        else if (contact.status != TriState.NO) {
            final ListenableFuture<String> lookupFuture = MessageTextHelper.fetchResolvedName(userUri);
            // directExecutor runs the listener on the thread that completes the future, or at once
            // if the future is already done.
            lookupFuture.addListener(new UserLoadResultRunnable(this, lookupFuture, contact),
                    MoreExecutors.directExecutor());
        }
        return true;
    }
}
