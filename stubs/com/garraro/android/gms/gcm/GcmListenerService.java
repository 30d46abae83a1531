// SKELETON
package com.garraro.android.gms.gcm;

public class GcmListenerService {
}
