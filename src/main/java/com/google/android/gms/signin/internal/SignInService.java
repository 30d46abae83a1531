/*
 * Declares the remote sign-in operations a client can invoke across Binder. SignInServiceStub maps
 * each transaction code to one of these methods. Methods that take a SignInCallbacks receive it as
 * a binder converted through SignInCallbacksStub.asInterface.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.common.internal.ResolveAccountCallbacks;

public interface SignInService extends IInterface {
    /**
     * Arrives as transaction code 7, with the id read as a plain int.
     */
    void setSessionId(int sessionId) throws RemoteException;

    /**
     * Arrives as transaction code 8; the Account is null when its marker is 0.
     */
    void saveDefaultAccount(int sessionId, Account account, SignInCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 2.
     */
    void authAccount(AuthAccountRequest request, SignInCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 5, with the callbacks converted by ResolveAccountCallbacks.Stub.
     */
    void resolveAccount(ResolveAccountRequest request, ResolveAccountCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 9; the flag is true for any non-zero int.
     */
    void loadAccountPermissions(zzp accountAccessor, int sessionId, boolean flag) throws RemoteException;

    /**
     * Arrives as transaction code 3 and takes no callback.
     */
    void checkServerAuth(CheckServerAuthResult result) throws RemoteException;

    /**
     * Arrives as transaction code 10.
     */
    void recordConsent(RecordConsentRequest request, SignInCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 12.
     */
    void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 11.
     */
    void addCallback(SignInCallbacks callbacks) throws RemoteException;

    /**
     * Arrives as transaction code 4.
     */
    void setRequestedFlag(boolean flag) throws RemoteException;
}
