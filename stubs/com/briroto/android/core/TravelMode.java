/* briroto-gen */
// Stands in for com.briroto.android.core.TravelMode, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TravelMode implements com.briroto.android.api.TransportMode {
    public TravelMode() {}
    public TravelMode(int a0, Object a1) {}
    public boolean accepts(Object a0) { return false; }
    public void apply(Object a0) {  }
    public void applyAt(Object a0, int a1) {  }
    public static int parseMode(String a0) { return 0; }
}
