/*
 * Extends k with one method returning a t; n.F() returns an s.
 */
package com.briroto.android.a;

public interface s extends k {
    t a();
}
