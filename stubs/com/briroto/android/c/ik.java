/* briroto-gen */
// Stands in for com.briroto.android.c.ik, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public class ik implements com.briroto.android.c.be {
    public ik() {}
    public ik(boolean a0) {}
}
