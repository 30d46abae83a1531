/*
 * Receives Play Store purchase events: the stub turns code 1 into isValidPurchase and code 2 into
 * onInAppPurchaseFinished.
 */
package com.google.android.gms.cipher;

@AdsInternal
public final class PlayStorePurchaseListenerAdapter extends PlayStorePurchaseListenerStub {
    private final com.google.android.gms.ads.purchase.PlayStorePurchaseCallback callback;

    public PlayStorePurchaseListenerAdapter(com.google.android.gms.ads.purchase.PlayStorePurchaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInAppPurchaseFinished(IInAppPurchaseResult purchaseResult) {
        new InAppPurchaseResultWrapper(purchaseResult);
    }

    @Override
    public final boolean isValidPurchase(String productId) {
        // The callback decides alone, and the stub writes its answer as 1 or 0.
        return callback.isValidPurchase();
    }
}
