/*
 * Declares one boolean query on top of an external n type.
 */
package com.briroto.android.a;

public interface ag extends com.briroto.android.b.n {
    boolean a();
}
