/*
 * Service that hands every binding client the binder of one ContactsSyncAccountAuthenticator,
 * shared by the whole process and created the first time onCreate runs.
 */
package com.melralin.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melralin.BbmLog;

/**
 * Entry point for contact sync service.
 */
public class ContactsSyncService extends Service {

    private static final Object SYNC_LOCK = new Object();

    private static ContactsSyncAccountAuthenticator syncService = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // The lock stops two service instances from each creating the shared static authenticator.
        synchronized (SYNC_LOCK) {
            if (syncService == null) {
                syncService = new ContactsSyncAccountAuthenticator(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        BbmLog.logDebug("ContactsSyncService.onBind: " + intent);
        return syncService.getIBinder();
    }
}
