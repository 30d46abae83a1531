// Part of the in-process stand-in for the location-sharing SDK: the route a ticket's map line is
// drawn from, the fixes of its sender in the order they came (a() the fix count, c() the count of
// fixes the sender reported, b() the fixes).
package com.briroto.android.c;

import com.briroto.android.b.i;
import com.briroto.android.hal.EnumList;

final class Trail implements com.briroto.android.a.ah {
    final EnumList<i> points = new EnumList<i>();

    @Override
    public int a() { return points.size(); }

    @Override
    public com.briroto.android.b.h<i> b() { return points; }

    @Override
    public int c() { return points.size(); }
}
