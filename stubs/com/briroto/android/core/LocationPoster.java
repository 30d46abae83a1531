/* briroto-gen */
// Stands in for com.briroto.android.core.LocationPoster, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface LocationPoster extends com.briroto.android.api.Locations {
    default void detach() {  }
    default void setListener(Object a0) {  }
}
