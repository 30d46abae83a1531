/* briroto-gen */
// Stands in for com.briroto.android.api.TicketInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface TicketInfo extends com.briroto.android.api.GroupHandle, com.briroto.android.core.MemberGroup {
    com.briroto.android.api.GroupEntry findMember(String a0);
    default String getHost() { return null; }
    default int getStatus() { return 0; }
    default void load(Object a0) {  }
    void setNote(String a0);
}
