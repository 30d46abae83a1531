/*
 * Declares a k subtype that returns an external i, takes external l and k items, and takes a
 * boolean.
 */
package com.briroto.android.a;

public interface z extends k {
    com.briroto.android.b.i a();

    void a(com.briroto.android.b.l item);

    void a(boolean flag);

    boolean a(com.briroto.android.b.k item);

    void b();

    boolean c();
}
