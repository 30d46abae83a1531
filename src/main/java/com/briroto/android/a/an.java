/*
 * Declares a type pairing an al from a() with an af from b(); n.a(an) accepts one.
 */
package com.briroto.android.a;

public interface an extends com.briroto.android.b.c_2 {
    al a();

    af b();
}
