// SKELETON
package com.garraro.android.gms.ads.identifier;

public class AdvertisingIdClient {
}
