/* briroto-gen */
// Stands in for com.briroto.android.hal.ArrayVector, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ArrayVector<T> implements com.briroto.android.common.Vector<T> {
    public ArrayVector() {}
    public void addElement(Object a0) {  }
    public boolean contains(Object a0) { return false; }
    public com.briroto.android.core.Ticketing elementAt(int a0) { return null; }
    public void removeElement(Object a0) {  }
    public int size() { return 0; }
}
