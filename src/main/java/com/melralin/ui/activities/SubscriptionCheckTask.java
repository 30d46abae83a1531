/*
 * Sets the PIN activity's entitlementCheckSkipped flag from the store's restore state, but only
 * when runEntitlementCheck is on. NOT_ENTITLED and RESTORING each show their own toast and clear
 * the flag. A cleared flag turns off PIN validation in PinTextWatcher and PinEditorActionListener.
 */
package com.melralin.ui.activities;

import com.melralin.model.RedeemResult;
import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.RestoreState;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;

final class SubscriptionCheckTask extends ObservableMonitor {

    final CustomPinSubscriptionActivity activity;

    SubscriptionCheckTask(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        if (activity.runEntitlementCheck) {
            RestoreState status = Alaskaki.getStore().getRestoreState();

            if (status == RestoreState.NOT_ENTITLED) {
                CommonUtils.showToast(activity, activity.getString(R.string.subscriptions_not_entitled));
                activity.entitlementCheckSkipped = false;
            } else if (status == RestoreState.RESTORING) {
                CommonUtils.showToast(activity, activity.getString(R.string.subscriptions_restoring));
                activity.entitlementCheckSkipped = false;
            } else {
                // Any other state, null included, sets the flag and so enables that validation.
                // With runEntitlementCheck off, the flag keeps its previous value.
                activity.entitlementCheckSkipped = true;
            }
        }
    }
}
