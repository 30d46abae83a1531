/*
 * Extends aj with a long query, a(), alongside aj's String, int, ag and af.
 */
package com.briroto.android.a;

public interface e_2 extends aj {
    long a();
}
