// Stands in for com.briroto.android.common.Vector, the SDK's indexed list that the first commit lacks.
package com.briroto.android.common;

public interface Vector<T> extends ItemList<T> {
    default T at(int index) { return get(index); }
}
