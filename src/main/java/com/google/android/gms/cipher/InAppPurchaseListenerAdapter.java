/*
 * Receives purchase requests: the stub decodes transaction code 1 and passes the purchase here,
 * where it is wrapped.
 */
package com.google.android.gms.cipher;

@AdsInternal
public final class InAppPurchaseListenerAdapter extends InAppPurchaseListenerStub {
    private final com.google.android.gms.ads.purchase.InAppPurchaseCallback callback;

    public InAppPurchaseListenerAdapter(com.google.android.gms.ads.purchase.InAppPurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInAppPurchaseRequested(IInAppPurchase purchase) {
        // A null purchase from the stub is wrapped as null.
        new InAppPurchaseWrapper(purchase);
    }
}
