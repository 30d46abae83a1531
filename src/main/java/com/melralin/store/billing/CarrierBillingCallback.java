/*
 * Reports a finished carrier purchase with its result code, a success flag and, only on success,
 * the filled purchase record.
 */
package com.melralin.store.billing;

import com.melralin.billing.GooglePlayPurchase;

public interface CarrierBillingCallback {
    void onPurchaseComplete(int resultCode, boolean success, GooglePlayPurchase googlePlayPurchase);
}
