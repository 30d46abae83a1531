package com.melralin.telemetry;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.StringUtils;

/**
 * Keeps the analytics distinct id at the local user's PIN: whenever the PIN becomes known or
 * changes, it is applied to the tracker.
 */
final class EcoIdRefreshTask extends ObservableMonitor {
    final EventTracker owner;

    EcoIdRefreshTask(EventTracker owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        String pin = Alaskaki.getAdsModel().getPin();
        if (!StringUtils.isEmpty(pin) && !pin.equals(owner.distinctId)) {
            owner.setDistinctId(pin);
        }
    }
}
