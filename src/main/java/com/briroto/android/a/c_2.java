/*
 * Subtype of k adding no members; n.E() returns one of these.
 */
package com.briroto.android.a;

public interface c_2 extends k {
}
