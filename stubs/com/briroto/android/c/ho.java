/* briroto-gen */
// Stands in for com.briroto.android.c.ho, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public class ho implements com.briroto.android.a.ac {
    public ho() {}
    public ho(double a0, double a1, String a2) {}
    public com.briroto.android.a.ac b() { return null; }
}
