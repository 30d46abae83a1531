/*
 * Runs the given ActionCallback once the conversation is loaded and actions are allowed. It
 * returns true only when onReady was called. Until the conversation's triState is YES, or while
 * restrictions block the action, it returns false without calling back.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class SendIfAllowedAction implements Condition {
    final ConversationActivity activity;
    final ActionCallback val$action;

    SendIfAllowedAction(ConversationActivity activity, ActionCallback actionCallback) {
        this.activity = activity;
        this.val$action = actionCallback;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // MAYBE and NO both count as not ready here.
        if (this.activity.conversation.get().triState != TriState.YES) {
            return false;
        }
        // While actions are restricted, it runs only if otherParty.isPresent() is true and
        // isActionBlocked() is false.
        if (!this.activity.actionsRestricted.get().booleanValue() || (((Optional) this.activity.otherParty.get()).isPresent() && !this.activity.isActionBlocked())) {
            this.val$action.onReady();
            return true;
        }
        return false;
    }
}
