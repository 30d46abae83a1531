// SKELETON
package com.garraro.android.gms.ads.internal.request;

public class AdResponseParcel {
}
