/*
 * Immutable holder for one IInAppPurchase, set once by the constructor.
 */
package com.google.android.gms.cipher;

@AdsInternal
public final class InAppPurchaseWrapper {
    private final IInAppPurchase purchase;

    public InAppPurchaseWrapper(IInAppPurchase purchase) {
        this.purchase = purchase;
    }
}
