// SKELETON
package com.garraro.android.gms.ads.purchase;

public class PlayStorePurchaseCallback {
}
