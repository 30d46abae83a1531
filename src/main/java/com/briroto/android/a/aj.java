/*
 * Declares a type reporting a String, an int, an ag, a boolean and an af.
 */
package com.briroto.android.a;

public interface aj extends com.briroto.android.b.n {
    String c();

    int d();

    ag e();

    boolean f();

    af g();
}
