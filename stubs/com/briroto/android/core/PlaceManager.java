/* briroto-gen */
// Stands in for com.briroto.android.core.PlaceManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface PlaceManager extends com.briroto.android.api.Places {
    default void setListener(Object a0) {  }
}
