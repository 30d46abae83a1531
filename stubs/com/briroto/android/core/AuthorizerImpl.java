// Stands in for com.briroto.android.core.AuthorizerImpl, a class of the location-sharing SDK that the first commit lacks;
// the ticket registry with its tracking test (TicketHistory, that HistoryManager implements, extends it).
package com.briroto.android.core;

public interface AuthorizerImpl extends com.briroto.android.api.Authorizer {
    boolean isTrackingSince(com.facebook.ads.internal.j.Ticket a0, long a1);
}
