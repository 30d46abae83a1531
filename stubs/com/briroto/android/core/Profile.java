/* briroto-gen */
// Stands in for com.briroto.android.core.Profile, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Profile {
    default void setAuthorizer(Object a0) {  }
}
