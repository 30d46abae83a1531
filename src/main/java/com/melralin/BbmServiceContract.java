/*
 * Contract for querying service-side state: sign-in, account authorization, application context,
 * setup status and connection failure; the sign-in and connection checks may throw
 * ObservableException.
 */
package com.melralin;

import android.content.Context;

import com.melralin.async.ObservableException;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.setup.SetupManager;

public interface BbmServiceContract {
    boolean isSignedIn() throws ObservableException;

    AuthorizationStatus getAccountState();

    Context getApplicationContext();

    SetupManager getSetupStatus();

    boolean isConnectionFailed() throws ObservableException;
}
