/*
 * Declares one callback that receives an n source, two ints and an Object payload.
 */
package com.briroto.android.a;

public interface j extends com.briroto.android.b.c_2 {
    void a(n source, int first, int second, Object data);
}
