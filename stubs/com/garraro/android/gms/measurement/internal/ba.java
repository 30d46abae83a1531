// SKELETON
package com.garraro.android.gms.measurement.internal;

public class ba {
}
