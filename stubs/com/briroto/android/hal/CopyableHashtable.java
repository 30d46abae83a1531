/* briroto-gen */
// Stands in for com.briroto.android.hal.CopyableHashtable, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class CopyableHashtable<T,U> extends com.briroto.android.hal.ValueMap<T,U> {
    public CopyableHashtable() {}
    public boolean containsKey(String a0) { return false; }
    public com.briroto.android.common.Document get(String a0) { return null; }
    public java.util.Enumeration<String> keys() { return null; }
    public void put(Object a0, long a1) {  }
    public <R> R put(String a0, Object a1) { return null; }
    public void remove(Object a0) {  }
    public <R> R remove(String a0) { return null; }
    public int size() { return 0; }
}
