/* briroto-gen */
// Stands in for com.briroto.android.hal.ContextTransport, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ContextTransport {
    public ContextTransport() {}
    public ContextTransport(Object a0) {}
}
