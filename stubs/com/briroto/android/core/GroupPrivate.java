// Stands in for com.briroto.android.core.GroupPrivate, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface GroupPrivate extends com.briroto.android.core.Ticket3 {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void decode(com.briroto.android.common.Document a0);
    void dispatch(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchTo(long a0, Object a1);
    void encode(com.briroto.android.common.Document a0, int a1);
    com.briroto.android.common.ItemList<com.briroto.android.api.GroupMember> getEntries();
    String getId();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    com.briroto.android.core.BrirotoSession getSession();
    int getState();
    long getUpdateTime();
    boolean isPublic();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void removeMember(com.briroto.android.core.ContactStore a0);
    void setId(String a0);
    void setMemberLabel(com.briroto.android.core.ContactStore a0, String a1);
    void setState(int a0);
    void setUpdateTime(long a0);
}
