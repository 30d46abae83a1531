// Stands in for com.briroto.android.api.Contacts, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Contacts {
    /** Whether the tracked ticket at the head is live (HistoryManager.hasExpiredTicket, same flag). */
    default boolean isActive(boolean checkExpired) { return hasExpiredTicket(checkExpired); }
    boolean hasExpiredTicket(boolean checkExpired);
}
