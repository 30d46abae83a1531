/*
 * A ServiceLayer backed by three ShuntProtocolConnections to one host on separate ports; start
 * connects all three and stop disconnects all three. User state, connection status and readiness
 * are single observables per instance that this class itself never sets. Authorization is reported
 * as UNKNOWN, and isAuthenticated is false.
 */
package com.melralin.messages;

import com.melralin.AppLog;
import com.melralin.async.Observable;
import com.melralin.util.ObservableValue;

public final class ShuntServiceLayer implements ServiceLayer {

    private final com.melralin.async.ObservableValue<UserState> userState = new ObservableValue<UserState>(new UserState());
    private final com.melralin.async.ObservableValue<ConnectionStatus> connectionStatus = new ObservableValue<ConnectionStatus>(new ConnectionStatus());
    private final ShuntProtocolConnection firstConnection;
    private final ShuntProtocolConnection secondConnection;
    private final ShuntProtocolConnection thirdConnection;
    private final com.melralin.async.ObservableValue<Boolean> readyFlag = new ObservableValue<Boolean>(Boolean.FALSE);

    /**
     * Ports come in the order third, second, first, unlike the field order. For example,
     * ShuntServiceLayer(h, 9003, 9002, 9001) gives the first connection port 9001 and the third
     * port 9003.
     */
    public ShuntServiceLayer(String host, int thirdPort, int secondPort, int firstPort)
    {
        this.firstConnection = new ShuntProtocolConnection(host, firstPort);
        this.thirdConnection = new ShuntProtocolConnection(host, thirdPort);
        this.secondConnection = new ShuntProtocolConnection(host, secondPort);
    }

    @Override
    public final void start() {
        AppLog.logDebug("ShuntServiceLayer start");
        // Each connect returns after handing its ConnectTask to AsyncTask, so the sockets open in
        // the background and start returns before any of them is connected.
        this.firstConnection.connect();
        this.thirdConnection.connect();
        this.secondConnection.connect();
    }

    @Override
    public final void stop() {
        AppLog.logDebug("ShuntServiceLayer stop");
        // disconnect only signals the threads, so stop returns before they finish and before the
        // connection states change to DISCONNECTED.
        this.thirdConnection.disconnect();
        this.firstConnection.disconnect();
        this.secondConnection.disconnect();
    }

    @Override
    public final ProtocolConnection getFirstConnection() {
        return this.firstConnection;
    }

    @Override
    public final ProtocolConnection getThirdConnection() {
        return this.thirdConnection;
    }

    @Override
    public final ProtocolConnection getSecondConnection() {
        return this.secondConnection;
    }

    @Override
    public final com.melralin.async.ObservableValue<UserState> getUserState() {
        return this.userState;
    }

    @Override
    public final com.melralin.async.ObservableValue<ConnectionStatus> getConnectionStatus() {
        return this.connectionStatus;
    }

    @Override
    public final AuthorizationStatus getAuthorizationStatus() {
        return AuthorizationStatus.UNKNOWN;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean isAuthenticated() {
        return false;
    }

    @Override
    public final com.melralin.async.ObservableValue<Boolean> getReadyState() {
        return this.readyFlag;
    }

    @Override
    public final void refresh() {

    }
}
