package com.melralin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Keeps Alaskaki.bbmService set while the app is bound to BbmService.
 */
final class BbmServiceConnection implements ServiceConnection {
    final Alaskaki app;

    BbmServiceConnection(Alaskaki app) {
        this.app = app;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        BbmLog.logServiceInfo("BBM UI connected to service layer");
        app.bbmService = (LocalBinder) binder;
        Alaskaki.initialized = true;
        // The account state is read through bbmService, which no observable tracks.
        app.stateHolder.invalidate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BbmLog.logServiceInfo("BBM UI disconnected from service layer");
        app.bbmService = null;
        Alaskaki.initialized = false;
        app.stateHolder.invalidate();
    }
}
