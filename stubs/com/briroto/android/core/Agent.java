/* briroto-gen */
// Stands in for com.briroto.android.core.Agent, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Agent extends com.briroto.android.api.Accounts {
    default void attach(Object a0, Object a1) {  }
    default void detach() {  }
    default com.facebook.ads.internal.j.Ticket findInvite(Object a0) { return null; }
    default void setActive(boolean a0) {  }
    default void update(Object a0, boolean a1, boolean a2) {  }
}
