// Stands in for com.briroto.android.api.BaseInvitation, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface BaseInvitation extends com.briroto.android.core.GroupController {
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void dispatch(long a0, Object a1);
    void dispatchEvent(com.briroto.android.api.EventSource a0, int a1, int a2, Object a3);
    com.briroto.android.common.Document findAccount(String a0, String a1);
    com.briroto.android.common.ItemList<com.briroto.android.api.AccountEntry> getAccountList();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    boolean requestAccounts();
    /** A failed request's ServerError goes to the listeners as the entry (the counterpart of the success report). */
    default void setError(Object error) { setEntry((com.facebook.ads.internal.j.Payload) error); }
    void setEntry(com.facebook.ads.internal.j.Payload a0);
    void setItems(com.briroto.android.hal.CopyableVector<com.briroto.android.api.AccountEntry> a0);
}
