/* briroto-gen */
// Stands in for com.briroto.android.c.du, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public class du implements com.briroto.android.a.n {
    public du() {}
    public du(Object a0, String a1, String a2) {}
}
