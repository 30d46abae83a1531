/*
 * Declares a type exposing a String and a v, over two external supertypes.
 */
package com.briroto.android.a;

public interface a_2 extends com.briroto.android.b.d_2, com.briroto.android.b.n {
    String a();

    v b();
}
