/*
 * Subtype of k adding no members; n.I() returns one of these.
 */
package com.briroto.android.a;

public interface l extends k {
}
