/*
 * Declares a type giving a String and another ac; ap.a(double, double, String) builds one as an
 * ho.
 */
package com.briroto.android.a;

public interface ac extends com.briroto.android.b.d_2, com.briroto.android.b.g {
    String a();

    ac b();
}
