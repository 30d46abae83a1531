// SKELETON
package com.garraro.android.gms.ads.formats;

public class NativeContentAdView {
}
