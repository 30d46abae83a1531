// Stands in for com.briroto.android.core.Person, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Person {
    String getId();
}
