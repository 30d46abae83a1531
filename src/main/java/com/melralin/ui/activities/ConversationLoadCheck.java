/*
 * Waits on the PartnerAppManager's BotInfo state: while its trustLevel is MAYBE the condition
 * reports unsatisfied. Once the level is settled, it hands the state to
 * ConversationActivity.access$5600 and reports satisfied.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.BotInfo;
import com.melralin.d.lists.PartnerAppManager;
import com.melralin.util.TriState;

final class ConversationLoadCheck implements Condition {
    final ConversationActivity activity;
    final PartnerAppManager conversationData;

    ConversationLoadCheck(ConversationActivity conversationActivity, PartnerAppManager partnerAppManager) {
        this.activity = conversationActivity;
        this.conversationData = partnerAppManager;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        BotInfo state = this.conversationData.getState();
        if (state.trustLevel == TriState.MAYBE) {
            return false;
        }
        // The activity is given the state only after trustLevel is no longer MAYBE.
        ConversationActivity.access$5600(this.activity, state);
        return true;
    }
}
