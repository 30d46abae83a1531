/*
 * Listens to protocol messages and clears all setup data when a goAway message arrives, logging
 * the reason it gives. Every other message key, and disconnection, is ignored.
 */
package com.melralin.setup;

import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

/**
 * Listener that clears the setup data when a "goAway" is received from Bbmcore.
 */
final class GoAwayListener implements Listener
{
    private final SetupManager setupManager;

    private GoAwayListener(SetupManager setupManager) {
        this.setupManager = setupManager;
    }

    /**
     * The byte argument is ignored; this constructor only passes the manager on.
     */
    GoAwayListener(SetupManager setupManager, byte unused) {
        this(setupManager);
    }

    @Override
    public void onMessage(ProtocolMessage msg) {
        // Putting the constant first keeps a null key from throwing.
        if (msg != null && "goAway".equals(msg.key)) {
            // When the body has no reason field, the log line ends in "unknown".
            String reason = msg.body.optString("reason", "unknown");
            BbmLog.logInfo("SetupManager goAway received from Bbmcore: " + reason);
            // Passes false where the device switch skip click passes true.
            setupManager.clearAllData(false);
        }
    }

    /**
     * Disconnection leaves setup data as it is.
     */
    @Override
    public void onDisconnected()
    {

    }
}
