/* briroto-gen */
// Stands in for com.briroto.android.core.DataPoint, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class DataPoint extends com.briroto.android.core.TicketEntry {
    public DataPoint() {}
    public DataPoint(long a0, Object a1, Object a2, Object a3) {}
}
