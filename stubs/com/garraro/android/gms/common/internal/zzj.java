// SKELETON
package com.garraro.android.gms.common.internal;

public class zzj {
}
