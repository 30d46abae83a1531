/* briroto-gen */
// Stands in for com.briroto.android.core.Account_impl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class Account_impl implements com.briroto.android.core.Authorizer {
    public Account_impl() {}
    public boolean authorize(com.briroto.android.api.Invite a0, String a1) { return false; }
    public boolean isAuthorized(String a0) { return false; }
    public boolean revoke(com.briroto.android.api.Invite a0, String a1) { return false; }
}
