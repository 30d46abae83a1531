/*
 * Turns telephony call-state callbacks into an observable boolean: off-hook sets it to true, idle
 * sets it to false, and isInCall reads the current value.
 */
package com.melralin.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melralin.async.ObservableVar;

/**
 * Tracks whether a phone call is currently off-hook.
 */
public final class CallStateListener extends PhoneStateListener {
    /**
     * Starts as false, so isInCall reports false until an idle or off-hook callback arrives.
     */
    public final ObservableVar<Boolean> callState = new ObservableVar<>(false);

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        // A ringing state, or any other state, matches no case, so the previous value stays as it
        // was.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                callState.setValue(false);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callState.setValue(true);
                break;
        }
    }

    public final boolean isInCall() {
        return callState.getValue();
    }
}
