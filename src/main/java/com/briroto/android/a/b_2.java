/*
 * Subtype of a_2 adding no members, so it carries only a_2's String and v.
 */
package com.briroto.android.a;

public interface b_2 extends a_2 {
}
