/* briroto-gen */
// Stands in for com.briroto.android.core.ContactManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface ContactManager extends com.briroto.android.api.Contacts {
    default boolean addTicket(Object a0) { return false; }
    default void attach(Object a0) {  }
    default void detach() {  }
    void setPaused(boolean a0);
    void setTimeout(long a0);
}
