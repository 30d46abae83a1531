/*
 * Extends k with a single boolean query, a(), and nothing more.
 */
package com.briroto.android.a;

public interface aa extends k {
    boolean a();
}
