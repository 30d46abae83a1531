/* briroto-gen */
// Stands in for com.briroto.android.core.Tickets, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Tickets {
    static String normalizeCode(String a0) { return null; }
}
