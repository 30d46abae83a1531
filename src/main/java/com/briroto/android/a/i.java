/*
 * Declares one int query; n.G() returns one of these.
 */
package com.briroto.android.a;

public interface i extends com.briroto.android.b.c_2 {
    int a();
}
