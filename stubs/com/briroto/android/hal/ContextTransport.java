/* briroto-gen */
// Stands in for com.briroto.android.hal.ContextTransport, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ContextTransport implements com.briroto.android.hal.Transport {
    public ContextTransport() {}
    public ContextTransport(Object a0) {}
    public int getPendingCount() { return 0; }
    public boolean send(String a0, String a1, com.briroto.android.hal.BooleanCallback a2) { return false; }
}
