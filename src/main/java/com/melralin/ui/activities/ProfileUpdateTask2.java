/*
 * Condition that waits for the key exchange named by a message to leave the MAYBE status, then
 * shows the conversation's protection dialog for that exchange. isSatisfied returns false while
 * the exchange is pending and true once the dialog call has been made.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Message2;
import com.melralin.model.PairingRequest;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class ProfileUpdateTask2 implements Condition {
    final Message2 message;
    final ConversationUpdateListener owner;

    ProfileUpdateTask2(ConversationUpdateListener listener, Message2 message) {
        this.owner = listener;
        this.message = message;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        PairingRequest keyExchange = ProtectionUtils.getKeyExchange(this.message.userKeyExchangeId);
        if (keyExchange.status == TriState.MAYBE) {
            return false;
        }
        ConversationActivity.showProtectionDialog(this.owner.conversation, true, keyExchange);
        return true;
    }
}
