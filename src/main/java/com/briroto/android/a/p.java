/*
 * Marker subtype of an external c_2 type, declaring nothing further.
 */
package com.briroto.android.a;

public interface p extends com.briroto.android.b.c_2 {
}
