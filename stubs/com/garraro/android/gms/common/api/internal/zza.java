// SKELETON
package com.garraro.android.gms.common.api.internal;

public class zza {
}
