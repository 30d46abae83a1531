// Stands in for com.briroto.android.api.Accounts, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Accounts {
    /** Whether a tracked user holds a ticket that has not expired (UserManager.hasLiveTickets). */
    default boolean hasActiveTickets() { return hasLiveTickets(); }
    boolean hasLiveTickets();
}
