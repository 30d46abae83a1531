/*
 * Declares String and int queries and an ad, over an external c_2 type.
 */
package com.briroto.android.a;

public interface x extends com.briroto.android.b.c_2 {
    String a();

    int b();

    int c();

    String d();

    String e();

    String f();

    int g();

    ad h();
}
