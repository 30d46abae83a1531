/*
 * Extends k with one boolean query; n.A() returns one of these.
 */
package com.briroto.android.a;

public interface d_2 extends k {
    boolean a();
}
