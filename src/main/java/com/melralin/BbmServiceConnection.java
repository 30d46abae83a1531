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
        // The app's connections hand their requests on to the service's: first is Ads, second is
        // Core, third is Groups. Like checkSession, nothing is done while no binder has come.
        if (app.bbmService != null) {
            Alaskaki.conversationStore.setDelegate(com.garraro.a.a.o.c(app.bbmService.service.getFirstConnection()));
            Alaskaki.messageStore.setDelegate(com.garraro.a.a.o.c(app.bbmService.service.getSecondConnection()));
            Alaskaki.stateStore.setDelegate(com.garraro.a.a.o.c(app.bbmService.service.getThirdConnection()));
            // The user's state is the service layer's.
            Alaskaki.chatStateHolder.setSource(com.garraro.a.a.o.<com.melralin.async.ObservableValue<com.melralin.messages.UserState>>c(app.bbmService.service.userState));
        }
        Alaskaki.initialized = true;
        // The account state is read through bbmService, which no observable tracks.
        app.stateHolder.invalidate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BbmLog.logServiceInfo("BBM UI disconnected from service layer");
        app.bbmService = null;
        Alaskaki.conversationStore.setDelegate(com.garraro.a.a.o.<com.melralin.messages.ProtocolConnection>e());
        Alaskaki.messageStore.setDelegate(com.garraro.a.a.o.<com.melralin.messages.ProtocolConnection>e());
        Alaskaki.stateStore.setDelegate(com.garraro.a.a.o.<com.melralin.messages.ProtocolConnection>e());
        Alaskaki.chatStateHolder.setSource(com.garraro.a.a.o.<com.melralin.async.ObservableValue<com.melralin.messages.UserState>>e());
        Alaskaki.initialized = false;
        app.stateHolder.invalidate();
    }
}
