/* briroto-gen */
// Stands in for com.briroto.android.core.Account2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Account2 {
    boolean authorize(com.briroto.android.api.ImageHolder a0, String a1);
    boolean changePassword(String a0, com.briroto.android.hal.CachedImage a1);
    void connect();
    void disconnect();
    com.briroto.android.core.Registry getMemoryCache();
    default com.briroto.android.core.Registry getProfile() { return getMemoryCache(); }
    default com.briroto.android.core.Session3 getSession() { return null; }
    com.briroto.android.core.Roster getWorker();
    boolean isAuthorized(String a0);
    boolean login(String a0, com.briroto.android.hal.CachedImage a1);
    boolean loginWithRetry(String a0, com.briroto.android.hal.CachedImage a1, boolean a2);
    void logout(String a0);
    boolean revoke(com.briroto.android.api.ImageHolder a0, String a1);
    void setListener(com.briroto.android.core.BrirotoSession a0);
    void setOnline(boolean a0);
}
