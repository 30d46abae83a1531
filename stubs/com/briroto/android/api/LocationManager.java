/* briroto-gen */
// Stands in for com.briroto.android.api.LocationManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface LocationManager {
    default void setController(Object a0) {  }
    default void setEnabled(boolean a0) {  }
}
