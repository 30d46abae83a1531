// Stands in for com.briroto.android.core.MemberGroup, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface MemberGroup extends com.briroto.android.api.EventSource {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void apply(com.briroto.android.common.Document a0);
    void applyAt(com.briroto.android.common.Document a0, int a1);
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchEvent(long a0, Object a1);
    long getDuration();
    String getId();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.common.ItemList<com.briroto.android.api.GroupEntry> getMembers();
    com.briroto.android.core.BrirotoSession getSession();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void removeMember(com.briroto.android.core.ContactStore a0);
}
