/*
 * Listens on the protocol connection for setup error reports and turns each into the observable
 * setupError value. A known name is stored as it is, an unknown one becomes UnknownError, and
 * NoError clears the value.
 */
package com.melralin;

import com.google.common.base.Optional;
import com.melralin.async.ObservableVar;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolConnection;
import com.melralin.messages.ProtocolMessage;

/**
 * Keeps the last setup error the core reported ("setupError" messages, whose "error" names a
 * SetupStateError) until it is cleared; absent while none is pending.
 */
public final class SetupErrorHandler implements Listener {
    public final ObservableVar<Optional<SetupStateError>> setupError =
            new ObservableVar<Optional<SetupStateError>>(Optional.<SetupStateError>absent());

    public SetupErrorHandler(ProtocolConnection connection) {
        // Registering in the constructor means the handler hears messages from the moment it is
        // built; nothing here removes it again.
        connection.addListener(this);
    }

    public final void clearError() {
        setupError.setValue(Optional.<SetupStateError>absent());
    }

    @Override
    public void onMessage(ProtocolMessage message) {
        if (message != null && "setupError".equals(message.key) && message.body != null) {
            final String name = message.body.optString("error");
            SetupStateError error;
            // A missing or unrecognised name makes valueOf throw; the report is logged and kept as
            // UnknownError rather than dropped.
            try {
                error = SetupStateError.valueOf(name);
            } catch (IllegalArgumentException e) {
                BbmLog.logWarning("SetupErrorHandler: unknown setup error %s", name);
                error = SetupStateError.UnknownError;
            }
            // A NoError report clears any pending error instead of being stored, so this handler
            // never sets a present NoError.
            if (error == SetupStateError.NoError) {
                clearError();
            } else {
                setupError.setValue(Optional.of(error));
            }
        }
    }

    @Override
    public void onDisconnected() {
    }
}
