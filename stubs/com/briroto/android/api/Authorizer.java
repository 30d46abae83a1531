/* briroto-gen */
// Stands in for com.briroto.android.api.Authorizer, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface Authorizer {
    default java.util.List<com.facebook.ads.internal.j.Ticket> getTickets() { return null; }
    default boolean isAuthorized() { return false; }
}
