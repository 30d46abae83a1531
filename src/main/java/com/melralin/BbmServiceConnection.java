package com.melralin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import com.google.common.base.Optional;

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
            Alaskaki.conversationStore.setDelegate(Optional.fromNullable(app.bbmService.service.getFirstConnection()));
            Alaskaki.messageStore.setDelegate(Optional.fromNullable(app.bbmService.service.getSecondConnection()));
            Alaskaki.stateStore.setDelegate(Optional.fromNullable(app.bbmService.service.getThirdConnection()));
            // The user's state is the service layer's.
            Alaskaki.chatStateHolder.setSource(Optional.<com.melralin.async.ObservableValue<com.melralin.messages.UserState>>fromNullable(app.bbmService.service.userState));
        }
        Alaskaki.initialized = true;
        // The account state is read through bbmService, which no observable tracks.
        app.stateHolder.invalidate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        BbmLog.logServiceInfo("BBM UI disconnected from service layer");
        app.bbmService = null;
        Alaskaki.conversationStore.setDelegate(Optional.<com.melralin.messages.ProtocolConnection>absent());
        Alaskaki.messageStore.setDelegate(Optional.<com.melralin.messages.ProtocolConnection>absent());
        Alaskaki.stateStore.setDelegate(Optional.<com.melralin.messages.ProtocolConnection>absent());
        Alaskaki.chatStateHolder.setSource(Optional.<com.melralin.async.ObservableValue<com.melralin.messages.UserState>>absent());
        Alaskaki.initialized = false;
        app.stateHolder.invalidate();
    }
}
