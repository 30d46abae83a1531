// Stands for com.briroto.android.b.b_2, the SDK's indexed list (common.ItemList) under its
// shortened name; hal.CopyableVector implements it. a() is the size and a(index) the element.
package com.briroto.android.b;

public interface b_2<T> extends com.briroto.android.common.ItemList<T> {
    default int a() { return size3(); }
    default T a(int index) { return get(index); }
}
