/*
 * Account operations layered on authorization: connect and disconnect, online state, login with or
 * without retry, logout, and password change. Each login or change takes a Credential and reports
 * success as a boolean.
 */
package com.briroto.android.core;

import com.briroto.android.hal.Credential;

public interface Account extends Authorizer
{
    public void connect();

    public void setListener(BrirotoSession listener);

    public void setOnline(boolean online);

    public boolean login(String password, Credential credential);

    public boolean loginWithRetry(String email, Credential credential, boolean allowRetry);

    public void disconnect();

    public void logout(String password);

    public boolean changePassword(String password, Credential credential);

    public Roster getSession();

    public Registry getProfile();
}
