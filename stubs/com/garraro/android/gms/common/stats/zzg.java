// SKELETON
package com.garraro.android.gms.common.stats;

public class zzg {
}
