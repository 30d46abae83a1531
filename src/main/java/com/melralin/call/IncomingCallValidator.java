/*
 * Decides what happens to an incoming call. If the call is no longer pending, it stops at once.
 * Otherwise it waits for the peer's pin verdict, the contact and the blocked state, returning
 * false while any of them needed is MAYBE. If the peer is unblocked and resolved, and is either a
 * contact or has protection enabled, the call id is recorded. The incoming call screen is then
 * launched, unless audio permission is held and the phone state listener reports a call, in which
 * case the call state is reset. Any other settled outcome ends the call with reason 1.
 */
package com.melralin.call;

import android.Manifest;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ActivityType;
import com.melralin.model.Contact2;
import com.melralin.model.PinMessage;
import com.melralin.util.PermissionUtils;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;
import com.brarovia.bbm.BbmMediaCallService;

final class IncomingCallValidator implements Condition {

    final CallManager controller;
    final BbmMediaCallService.CallData callData;

    IncomingCallValidator(CallManager controller, BbmMediaCallService.CallData callData) {
        this.controller = controller;
        this.callData = callData;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        if (!controller.isIncomingCallPending()) {
            BbmLog.logDebug("Call ended before user validation.");
            return true;
        }

        final PinMessage pin = Alaskaki.getAdsModel().getPinMessage(callData.peerAddress);
        if (pin.verdict == TriState.MAYBE) {
            return false;
        }
        else if (pin.verdict == TriState.YES) {
            final Contact2 contact = Alaskaki.getAdsModel().getContact(pin.userUri);
            // The result of isProtectionEnabled serves as permission for a caller who is not a
            // contact.
            boolean allowUnknownCall = ProtectionUtils.isProtectionEnabled(contact);
            final TriState blocked = Alaskaki.getAdsModel().getBlockedState(pin.userUri,
                            ActivityType.IncomingMessage);
            if (blocked == TriState.NO && contact.status == TriState.YES && (contact.isContact ||
                    allowUnknownCall)) {
                // The id is stored before any branch, so it is set even when the call state is
                // then reset.
                controller.callId = callData.callID;
                if (!PermissionUtils.hasPermission(controller.context, Manifest.permission.RECORD_AUDIO)) {
                    CallManager.launchIncomingCallScreen(controller, pin.userUri);
                }
                else if (!controller.phoneStateListener.isInCall()) {
                    CallManager.launchIncomingCallScreen(controller, pin.userUri);
                }
                else {
                    controller.resetCallState();
                }
                return true;
            }
            else if (contact.status == TriState.MAYBE || blocked == TriState.MAYBE) {
                return false;
            }
        }
        BbmLog.logInfo("Call " + callData.callID + " rejected, unknown or blocked user");
        final BbmMediaCallService service = controller.service.get();
        service.endCall(callData.callID, 1);
        return true;
    }
}
