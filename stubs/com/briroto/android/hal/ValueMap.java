/* briroto-gen */
// Stands in for com.briroto.android.hal.ValueMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ValueMap<T,U> {
    public ValueMap() {}
    public void clear() {  }
    public com.briroto.android.api.Trigger get(String a0) { return null; }
    public java.util.Enumeration<String> keys() { return null; }
    public void put(String a0, Object a1) {  }
    public void put(long a0, Object a1) {  }
    public void remove(String a0) {  }
}
