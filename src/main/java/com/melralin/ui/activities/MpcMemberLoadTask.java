package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Conversation;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

/**
 * Task that looks up the conversation shown on the mpc details screen.
 */
final class MpcMemberLoadTask extends Computed<Conversation> {
    final MpcDetailsActivity activity;

    MpcMemberLoadTask(MpcDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Conversation compute() throws ObservableException {
        // activity.mpcUri is read on every compute, so the lookup follows the current URI rather
        // than the one at construction.
        return Alaskaki.getAdsModel().getConversation(activity.mpcUri);
    }
}
