/*
 * Exposes the contact-sync account authenticator: the first onCreate builds one
 * ContactsSyncAccountAuthenticator under a static lock, and each bind returns its binder.
 */
package com.melralin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melralin.contacts.ContactsSyncAccountAuthenticator;

public final class BBMAccountService extends Service {
    private static final Object lock = new Object();
    private static ContactsSyncAccountAuthenticator accountManager = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        synchronized (lock) {
            if (accountManager == null) {
                accountManager = new ContactsSyncAccountAuthenticator(getApplicationContext());
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // onCreate runs before onBind, so the authenticator exists here.
        return accountManager.getIBinder();
    }
}
