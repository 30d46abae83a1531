// SKELETON
package com.garraro.android.gms.common.internal.safeparcel;

public interface SafeParcelable {
}
