/* briroto-gen */
// Stands in for com.briroto.android.hal.LookupTable, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class LookupTable<T,U> {
    public LookupTable() {}
    public void clear() {  }
    public boolean containsKey(Object a0) { return false; }
    public Object get(String a0) { return null; }
    public java.util.Enumeration<String> keys() { return null; }
    public void put(String a0, Object a1) {  }
    public void remove(Object a0) {  }
    public void remove(String a0) {  }
    public int size() { return 0; }
}
