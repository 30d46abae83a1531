/*
 * Monitor for the date of birth dialog that closes it once the profile reports a completed
 * verification or an enabled status.
 */
package com.melralin.ui.dateofbirth;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ChannelAccessStatus;

final class DobObserverTask extends ObservableMonitor {
    final DateOfBirthDialog dialog;

    DobObserverTask(DateOfBirthDialog dateOfBirthDialog) {
        this.dialog = dateOfBirthDialog;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (this.dialog.profileStore.presenceSource.get() == VerificationStatus.COMPLETE) {
            this.dialog.dismiss();
        }
        // When the status is enabled, a set callback takes over closing; without one the dialog
        // dismisses itself, which also stops this monitor.
        if (this.dialog.profileStore.displayNameSource.get() == ChannelAccessStatus.STATUS_ENABLED) {
            if (this.dialog.callback != null) {
                this.dialog.callback.onComplete();
            } else {
                this.dialog.dismiss();
            }
        }
    }
}
