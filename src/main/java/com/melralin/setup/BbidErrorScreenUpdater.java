package com.melralin.setup;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

/**
 * Keeps the BBID error screen up while setup stays in STATE_BBID_ERROR, and moves on once it
 * leaves it.
 */
final class BbidErrorScreenUpdater extends ObservableMonitor {
    final SetupBbidErrorActivity activity;

    BbidErrorScreenUpdater(SetupBbidErrorActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (Alaskaki.setupManager.activeScreenSource.get().state != SetupState.STATE_BBID_ERROR) {
            this.activity.proceed();
            return;
        }
        this.activity.errorView.setText(this.activity.getString(R.string.unable_to_complete_setup));
        this.activity.errorDescriptionView.setText(this.activity.getString(R.string.blackberry_id_is_not_responding));
    }
}
