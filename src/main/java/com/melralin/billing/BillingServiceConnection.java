/*
 * Completes in-app billing setup once the store's billing service binds. It stores the service
 * interface on the shared helper, then asks whether billing API version 3 supports one-time items
 * and then subscriptions, and reports a single result to the optional listener. The helper's
 * disposed, service, subscriptionsSupported and setupDone fields are the state it shares with the
 * rest of billing.
 */
package com.melralin.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Finishes the billing setup once the store's billing service is bound: checks that in-app
 * billing (and subscriptions) are supported and reports the outcome.
 */
final class BillingServiceConnection implements ServiceConnection {
    final BillingHelper helper;
    final IabResultListener listener;

    BillingServiceConnection(BillingHelper helper, IabResultListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        helper.logDebug("Billing service disconnected.");
        helper.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // A helper disposed before the bind finished gets no service and no callback.
        if (helper.disposed) {
            return;
        }
        helper.logDebug("Billing service connected.");
        helper.service = IInAppBillingService.Stub.asInterface(binder);
        String packageName = helper.context.getPackageName();
        try {
            // Asks about version 3 and item type "inapp"; any response other than 0 ends setup
            // with that code in the result, and setupDone is then left unset.
            int response = helper.service.isBillingSupported(3, packageName, "inapp");
            if (response != 0) {
                if (listener != null) {
                    listener.onResult(new IabResult(response, "Error checking for billing v3 support."));
                }
                helper.subscriptionsSupported = false;
                return;
            }
            // Subscriptions count as supported only when the "subs" check also answers 0; a
            // non-zero answer here still lets setup succeed.
            helper.subscriptionsSupported = helper.service.isBillingSupported(3, packageName, "subs") == 0;
            helper.setupDone = true;
        } catch (RemoteException e) {
            if (listener != null) {
                listener.onResult(new IabResult(-1001, "RemoteException while setting up in-app billing."));
            }
            return;
        }
        if (listener != null) {
            listener.onResult(new IabResult(0, "Setup successful."));
        }
    }
}
