package com.melralin.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the state of cellular calls, so that a BBM call is not started or accepted during one,
 * and is ended when one becomes active.
 */
public final class PhoneCallStateListener extends PhoneStateListener {
    /** True while a cellular call is ringing or in progress. */
    public final ObservableValue<Boolean> active = new ObservableValue<Boolean>(false);

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        active.setValue(state != TelephonyManager.CALL_STATE_IDLE);
    }

    public final boolean isInCall() {
        return active.getValue();
    }
}
