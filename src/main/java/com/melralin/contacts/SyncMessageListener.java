/*
 * Passes every incoming protocol message on to ContactsSyncManager.handleProtocolMessage for its
 * manager. A disconnect is only logged and causes no other action here.
 */
package com.melralin.contacts;

import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.messages.ProtocolMessage;

/** Listens for push messages and passes them to the sync manager. */
final class SyncMessageListener implements Listener {
    final ContactsSyncManager syncManager;

    SyncMessageListener(final ContactsSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public void onMessage(final ProtocolMessage message) {
        ContactsSyncManager.handleProtocolMessage(syncManager, message);
    }

    @Override
    public void onDisconnected() {
        BbmLog.logDebug("ContactsSyncManager: resync:");
    }
}
