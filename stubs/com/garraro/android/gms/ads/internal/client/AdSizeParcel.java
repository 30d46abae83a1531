// SKELETON
package com.garraro.android.gms.ads.internal.client;

public class AdSizeParcel {
}
