/*
 * Waits for the pin lookup of a peer URI, then has the controller show a notification for the
 * resolved user, unless the verdict is NO.
 */
package com.melralin.call;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.PinMessage;
import com.melralin.util.TriState;

final class PeerCheckTask implements Condition {

    final CallManager controller;
    final String peerUri;

    PeerCheckTask(CallManager controller, String peerUri) {
        this.controller = controller;
        this.peerUri = peerUri;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        final PinMessage pin = Alaskaki.getAdsModel().getPinMessage(peerUri);
        // MAYBE means the verdict is not settled; false leaves the condition unmet and shows
        // nothing.
        if (pin.verdict == TriState.MAYBE) {
            return false;
        }
        else if (pin.verdict != TriState.NO) {
            controller.showUriNotification(pin.userUri);
        }
        return true;
    }
}
