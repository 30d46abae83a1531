/* briroto-gen */
// Stands in for com.briroto.android.api.Contacts, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Contacts {
    default boolean isActive(boolean a0) { return false; }
}
