/*
 * Provides a Binder-backed SignInCallbacks whose five handlers do nothing. Incoming callback
 * transactions are decoded by SignInCallbacksStub and then dropped. Only onSignInResponse can be
 * overridden; the other handlers are final.
 */
package com.google.android.gms.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public class EmptySignInCallbacks extends SignInCallbacksStub {
    /**
     * This is the only non-final handler, so it is the one a subclass can replace while the others
     * stay no-ops.
     */
    @Override
    public void onSignInResponse(SignInResponse response) throws RemoteException {
    }

    @Override
    public final void onSignOut(Status status) throws RemoteException {
    }

    @Override
    public final void onAuthAccount(ConnectionResult connectionResult, AuthAccountResult result) throws RemoteException {
    }

    @Override
    public final void onAccountStatus(Status status, GoogleSignInAccount account) throws RemoteException {
    }

    @Override
    public final void onStatus(Status status) throws RemoteException {
    }
}
