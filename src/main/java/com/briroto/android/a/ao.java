/*
 * Declares a single boolean query over an external c_2 type.
 */
package com.briroto.android.a;

public interface ao extends com.briroto.android.b.c_2 {
    boolean a();
}
