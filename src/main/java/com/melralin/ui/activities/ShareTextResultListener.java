/*
 * Handles the end of a key-exchange dialog. On success it either starts a new exchange with the
 * other party's contact Uri or accepts the pending request by its id, passing the entered
 * dateOfBirth either way. A failed exchange triggers neither call.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.model.Contact2;
import com.melralin.model.PairingRequest;
import com.melralin.util.ProtectionUtils;

final class ShareTextResultListener implements com.melralin.ui.dateofbirth.KeyExchangeListener {
    final ConversationActivity activity;

    ShareTextResultListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExchangeFinished(boolean success, PairingRequest request, String dateOfBirth) {
        if (success) {
            // With no request, a new exchange starts only when otherParty.isPresent() is true. Otherwise
            // the given request is accepted.
            if (request == null) {
                // otherParty holds an Optional whose value is cast to Contact2 to read its uri.
                Optional sender = (Optional) this.activity.otherParty.get();
                if (sender.isPresent()) {
                    ProtectionUtils.startKeyExchange(((Contact2) sender.get()).uri, dateOfBirth);
                    return;
                }
                return;
            }
            // request.id identifies the incoming request being answered.
            ProtectionUtils.acceptKeyExchange(request.id, dateOfBirth);
        }
    }
}
