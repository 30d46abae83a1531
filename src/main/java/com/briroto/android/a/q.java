/*
 * Declares a k subtype that returns o items by String and enumerates them through a().
 */
package com.briroto.android.a;

import java.util.Enumeration;

public interface q extends k {
    o a(String value);

    Enumeration<o> a();

    boolean a(o item);

    o b(String value);

    boolean b();
}
