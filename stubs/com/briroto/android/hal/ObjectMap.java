/* briroto-gen */
// Stands in for com.briroto.android.hal.ObjectMap, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ObjectMap<T,U> {
    public ObjectMap() {}
    public com.briroto.android.core.LinkedAccount get(String a0) { return null; }
    public void put(String a0, Object a1) {  }
    public void remove(String a0) {  }
}
