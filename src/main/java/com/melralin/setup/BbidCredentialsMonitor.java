/*
 * Watches the chat user state and pushes BBID credentials to the core model when they become a
 * complete, changed set. Each evaluation compares the current UserState with
 * SetupManager.lastBbidCredentials and logs which of token, ecoId and pin are present or changed.
 * It replaces that stored baseline whenever the two differ. It registers a BbidCredentialsRequest
 * only when the new set is complete and was not already stored as a complete set with the same
 * three fields.
 */
package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.UserState;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.BbidCredentialsRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.util.ObjectUtils;

final class BbidCredentialsMonitor extends ObservableMonitor {
    final SetupManager setupManager;

    BbidCredentialsMonitor(SetupManager setupManager) {
        super((byte) 0);
        this.setupManager = setupManager;
    }

    @Override
    protected final void evaluate() {
        SetupManager setupManager = this.setupManager;
        UserState credential = Alaskaki.getChatState();
        BbmLog.logInfo(new StringBuilder("SetupManager monitorBbidCredentials - BBID credentials provided ").append(credential.token.isEmpty() ? "" : "Token known ").append(credential.ecoId.isEmpty() ? "" : "Id known ").append(credential.pin.isEmpty() ? "" : "Pin Known ").append("all data provided ").append(credential.isComplete()).toString());
        boolean shouldNotifyCore = false;
        // This is a whole-object comparison: on equality the baseline stays as it is and no
        // request is sent.
        if (ObjectUtils.objectsEqual(setupManager.lastBbidCredentials, credential)) {
            BbmLog.logInfo("SetupManager monitorBbidCredentials - No change in BBID credentials");
        } else {
            BbmLog.logInfo(new StringBuilder("SetupManager monitorBbidCredentials - BBID credentials changed. ").append(new StringBuilder().append("ecoId is ").append(credential.ecoId.isEmpty() ? "" : "not ").append("empty (was ").append(setupManager.lastBbidCredentials.ecoId.isEmpty() ? "" : "not ").append("empty) data has ").append(setupManager.lastBbidCredentials.ecoId.equals(credential.ecoId) ? "not " : "").append("changed;").toString() + new StringBuilder().append("token is ").append(credential.token.isEmpty() ? "" : "not ").append("empty (was ").append(setupManager.lastBbidCredentials.token.isEmpty() ? "" : "not ").append("empty) data has ").append(setupManager.lastBbidCredentials.token.equals(credential.token) ? "not " : "").append("changed;").toString() + "pin is " + (credential.pin.isEmpty() ? "" : "not ") + "empty (was " + (setupManager.lastBbidCredentials.pin.isEmpty() ? "" : "not ") + "empty)").toString());
            if (credential.isComplete()) {
                UserState last = setupManager.lastBbidCredentials;
                // Sends unless all three fields match a baseline that was itself complete.
                // Example: the baseline had the same ecoId, token and pin but was incomplete, and
                // the new state is complete, so it sends. If the baseline was complete with
                // identical fields but differed elsewhere, nothing is sent, though the baseline is
                // still replaced.
                if (!(credential.ecoId.equals(last.ecoId) && credential.token.equals(last.token) && credential.pin.equals(last.pin) && last.isComplete())) {
                    BbmLog.logInfo("SetupManager monitorBbidCredentials - Will tell bbmcore current BBID credentials since they have changed");
                    shouldNotifyCore = true;
                }
            }
            // The baseline is updated before the request is built, so the request reads the new
            // values. An incomplete state also becomes the baseline, so the next complete one
            // fails the match above and is sent.
            setupManager.lastBbidCredentials = credential;
        }
        if (shouldNotifyCore) {
            BbmLog.logInfo("SetupManager monitorBbidCredentials - Sending current BBID credentials to core");
            UserDataModel core = setupManager.core;
            String ecoId = setupManager.lastBbidCredentials.ecoId;
            String token = setupManager.lastBbidCredentials.token;
            ((ObjectStore) core).register(new BbidCredentialsRequest(ecoId, token).setPin(setupManager.lastBbidCredentials.pin));
        }
    }
}
