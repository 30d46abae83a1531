/*
 * Declares an int query and an external o, over two external supertypes.
 */
package com.briroto.android.a;

public interface ai extends com.briroto.android.b.d_2, com.briroto.android.b.n {
    int a();

    com.briroto.android.b.o b();
}
