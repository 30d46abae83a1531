/*
 * Immutable holder for one IInAppPurchaseResult, set once by the constructor.
 */
package com.google.android.gms.cipher;

@AdsInternal
public final class InAppPurchaseResultWrapper {
    private final IInAppPurchaseResult result;

    public InAppPurchaseResultWrapper(IInAppPurchaseResult result) {
        this.result = result;
    }
}
