// SKELETON
package com.garraro.android.gms.location;

public interface LocationListener {
}
