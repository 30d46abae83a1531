// Stands in for com.briroto.android.core.AccountManager, a class of the location-sharing SDK that the first commit lacks:
// the session's image/account cache (Account2) under the name Briroto gives it; ImageCache implements it.
package com.briroto.android.core;

public interface AccountManager extends com.briroto.android.core.AccountSettings, com.briroto.android.core.Account2 {
    default void attach(Object a0) { setListener((com.briroto.android.core.BrirotoSession) a0); }
    default void detach() { connect(); }
}
