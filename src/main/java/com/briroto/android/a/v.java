/*
 * Extends k with int, String and boolean queries plus an external e_2.
 */
package com.briroto.android.a;

public interface v extends k {
    int a();

    String b();

    com.briroto.android.b.e_2 c();

    boolean d();

    boolean e();
}
