package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

/**
 * Resets the state of the ads model once and then reports completion.
 */
final class ResetStateTask extends ConditionMonitor {
    final MainActivity activity;

    ResetStateTask(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * This always returns true, so the reset and the access$4800 call run on the first check and
     * the check is then complete.
     */
    @Override
    protected final boolean checkDone() throws ObservableException {
        Alaskaki.getAdsModel().resetState();
        MainActivity.access$4800();
        return true;
    }
}
