// SKELETON
package com.garraro.android.gms.ads.internal;

public class AdController {
}
