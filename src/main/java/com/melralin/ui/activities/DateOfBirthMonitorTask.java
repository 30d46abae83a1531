/*
 * Watches the date-of-birth validation global and reports the monitor done once that global's
 * state reads YES. Nothing is checked until the first-time avatar suggestion flag is set in
 * settings. On the YES pass it reads the verification status, asks MainActivity to handle a
 * pending verification when the status is PENDING, and then tells it the date was entered.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.ui.dateofbirth.VerificationStatus;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

/**
 * Handles the date of birth validation state.
 */
final class DateOfBirthMonitorTask extends ConditionMonitor {
    final MainActivity activity;

    DateOfBirthMonitorTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        boolean returnValue = false;
        // Until the avatar suggestion flag is set, the monitor reports not done without reading
        // any verification data.
        boolean resumed = Alaskaki.getSettings().hasSuggestedFirstTimeSetAvatar();
        if (!resumed) {
            return false;
        }

        // Monitor the state of the verification
        VerificationStatus status = Alaskaki.getAdsModel().presenceSource.get();

        AppLog.logDebug("MainActivity: DateOfBirthEntryMonitor: Validation state: %s.", status);

        AttachmentItem data = Alaskaki.getAdsModel().getGlobal("dateOfBirthValidationState");


        if (data.state == TriState.YES) {

                if (status == null) {
                    AppLog.logError(
                            "MainActivity: DateOfBirthEntryMonitor: Unexpected null value for "
                                    + "validationState");

                } else if (status == VerificationStatus.PENDING) {
                    activity.handleVerificationPending();

                }
            // Runs for any status once the global is YES, including a null status and after
            // handleVerificationPending for PENDING.
            activity.handleVerificationEntered();
            returnValue = true;
        }
        return returnValue;

    }


}
