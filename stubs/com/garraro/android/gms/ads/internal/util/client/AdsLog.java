// SKELETON
package com.garraro.android.gms.ads.internal.util.client;

public class AdsLog {
}
