// SKELETON
package com.garraro.android.gms.iid;

public class InstanceIDListenerService {
}
