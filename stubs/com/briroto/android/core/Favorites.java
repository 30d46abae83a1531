// Stands in for com.briroto.android.core.Favorites, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Favorites {
    void clearPendingKey(String a0);
}
