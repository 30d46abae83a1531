/*
 * Starts a purchase for one item of AppDetailsFragment when its menu action runs. Subscriptions go
 * through the billing manager's Google Play flow with the "subs" type. Everything else goes
 * through carrier billing with the fragment's item id and the purchase token. Each path records
 * purchase details on the event tracker, and the boolean the billing call returns decides whether
 * the buy button and close control stay disabled.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.telemetry.PaymentProvider;
import com.melralin.ui.dateofbirth.MenuItemAction;

final class PurchaseRunnable implements MenuItemAction {

    final AppDetailsFragment fragment;
    final String appId;
    final boolean subscription;
    final String priceText;
    final String purchaseToken;

    PurchaseRunnable(AppDetailsFragment fragment, String appId, boolean subscription, String priceText, String purchaseToken) {
        this.fragment = fragment;
        this.appId = appId;
        this.subscription = subscription;
        this.priceText = priceText;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void execute() {
        // Without an activity nothing happens: no purchase is started and nothing is tracked.
        if(this.fragment.activity != null) {
            // true while a started purchase flow is pending; the buy and close controls stay disabled
            boolean mustWait;
            this.fragment.lastAppId = this.appId;
            if(this.subscription) {
                mustWait = this.fragment.billingManager.purchaseGooglePlay((android.support.v4.app.FragmentActivity) fragment.getActivity(), fragment.catalogListener, this.appId, this.priceText, "subs");
                Alaskaki.getEventTracker().setPurchaseDetails(PaymentProvider.GooglePlay, (String)null, (String)null, this.appId, this.priceText);
            } else {
                mustWait = this.fragment.billingManager.purchaseCarrierBilling((android.support.v4.app.FragmentActivity) fragment.getActivity(), fragment.catalogListener, this.fragment.appInfo.getItemId(), this.purchaseToken, this.priceText, this.appId);
                Alaskaki.getEventTracker().setPurchaseDetails(PaymentProvider.CarrierBilling, this.fragment.appInfo.getItemId(), this.purchaseToken, this.appId, this.priceText);
            }

            fragment.buyButton.setEnabled(!mustWait);
            this.fragment.activity.setCloseEnabled(!mustWait);
        }

    }


}
