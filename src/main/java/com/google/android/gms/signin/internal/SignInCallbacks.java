/*
 * Declares the results the sign-in service reports back; each argument arrives already unparcelled
 * and is null when the sender flagged it absent.
 */
package com.google.android.gms.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Callbacks passed to SignInService across Binder. SignInCallbacksStub maps each method to
 * transaction code 3, 4, 6, 7 or 8.
 */
public interface SignInCallbacks extends IInterface {
    /**
     * Code 8, the only method EmptySignInCallbacks lets subclasses override.
     */
    void onSignInResponse(SignInResponse response) throws RemoteException;

    void onSignOut(Status status) throws RemoteException;

    void onAuthAccount(ConnectionResult connectionResult, AuthAccountResult result) throws RemoteException;

    /**
     * Code 7; status is read before account.
     */
    void onAccountStatus(Status status, GoogleSignInAccount account) throws RemoteException;

    void onStatus(Status status) throws RemoteException;
}
