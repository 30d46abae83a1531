/*
 * Ends the active call through the media call service when the phone state listener's callState
 * flag is true, taking the end reason from the controller's call state.
 */
package com.melralin.call;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.brarovia.bbm.BbmMediaCallService;

final class EndCallTask extends ObservableMonitor {

    final CallManager controller;

    EndCallTask(CallManager controller) {
        this.controller = controller;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (controller.phoneStateListener.callState.get()) {
            final int state = controller.callState.get();
            // maps the current call state to the reason code passed to endCall
            final int reason;
            // For example, state 1 ends with reason 1 and states 2 to 4 end with reason 0. Any
            // other state, including 0, gives -1 and skips endCall.
            switch (state) {
                case 1:
                    reason = 1;
                    break;
                case 2:
                case 3:
                case 4:
                    reason = 0;
                    break;
                default:
                    reason = -1;
                    break;
            }
            // Both checks must pass: a callId of -1 or an unmapped state means endCall is not
            // sent.
            if (controller.callId != -1 && reason != -1) {
                final BbmMediaCallService service = controller.service.get();
                service.endCall(controller.callId, reason);
            }
        }
    }
}
