// Stands in for the Play services ads PlayStorePurchaseListener: the app's check of a purchase.
package com.google.android.gms.ads.purchase;

public interface PlayStorePurchaseCallback {
    boolean isValidPurchase();
}
