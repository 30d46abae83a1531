// SKELETON
package com.garraro.android.gms.ads.internal.formats;

public class NativeAdOptionsParcel {
}
