/*
 * Extends j's four-argument callback with a(long, Object), plus methods that take j listeners and
 * list them.
 */
package com.briroto.android.a;

public interface k extends j {
    void a(long value, Object data);

    boolean a(j listener);

    boolean b(j listener);

    com.briroto.android.b.b_2<j> o();
}
