/*
 * Declares two boolean queries and a String, over an external c_2 type.
 */
package com.briroto.android.a;

public interface t extends com.briroto.android.b.c_2 {
    boolean a();

    String b();

    boolean c();
}
