/*
 * Condition check started for a custom-pin subscription. It waits until the current contact has
 * loaded and no restore is running. Then, if the contact has no vanity pin, it opens the custom
 * pin subscription screen. It reports done only once that check has been made.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.RestoreState;
import com.melralin.ui.activities.CustomPinSubscriptionActivity;
import com.melralin.util.TriState;

final class CustomPinCheckTask extends ConditionMonitor {
    final SubscriptionConfirmationFragment fragment;

    CustomPinCheckTask(SubscriptionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Stays false in both pending branches, so the pin check is made only after the contact is
        // loaded and no restore is running.
        boolean bCustomPinNotFoundOrNotSet = false;

        Contact2 currentContact = Alaskaki.getModel().getCurrentContact();
        RestoreState restoreState = Alaskaki.getModel().getRestoreState();
        if (currentContact.status != TriState.YES) {
            AppLog.logDebug("App Confirmation - checking custom pin user setting - pending");
        } else if (restoreState == RestoreState.RESTORING) {
            AppLog.logDebug("App Confirmation - checking custom pin user setting - restoring");
        } else {
            bCustomPinNotFoundOrNotSet = true;
            // TextUtils.isEmpty treats both null and an empty pin as not set, and either one opens
            // the subscription screen.
            if (TextUtils.isEmpty(currentContact.vanityPin)) {
                AppLog.logDebug("App Confirmation - checking custom pin user setting - not set");
                Intent intent = new Intent(fragment.getActivity(), CustomPinSubscriptionActivity.class);
                fragment.startActivity(intent);
            }
        }
        return bCustomPinNotFoundOrNotSet;
    }
}
