// Stands in for the Play services ads InAppPurchaseListener: the app's listener for in-app purchase
// requests; the callers only keep it.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseCallback {
}
