// Stands for com.briroto.android.b.h, the SDK's ordered sequence (common.Sequence) under its
// shortened name; hal.EnumList implements it.
package com.briroto.android.b;

public interface h<T> extends com.briroto.android.common.Sequence<T> {
    /** The element count. */
    default int a() { return count(); }
}
