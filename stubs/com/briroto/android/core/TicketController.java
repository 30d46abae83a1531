/* briroto-gen */
// Stands in for com.briroto.android.core.TicketController, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class TicketController {
    public TicketController() {}
    public TicketController(boolean a0) {}
    public void decode(Object a0) {  }
    public long getExpireTime() { return 0; }
    public boolean isPending() { return false; }
}
