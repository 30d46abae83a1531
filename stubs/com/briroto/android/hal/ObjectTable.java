/* briroto-gen */
// Stands in for com.briroto.android.hal.ObjectTable, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ObjectTable<T,U> {
    public ObjectTable() {}
    public void clear() {  }
    public Object get(Object a0) { return null; }
    public java.util.Enumeration<com.briroto.android.core.SessionController> keys() { return null; }
    public void put(Object a0, Object a1) {  }
    public void remove(Object a0) {  }
    public int size() { return 0; }
}
