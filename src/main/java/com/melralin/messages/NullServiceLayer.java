/*
 * A ServiceLayer that does nothing on start and stop and hands back fixed state. All three
 * connection getters return the same field. One observable each for user state, connection status
 * and readiness is created per instance.
 */
package com.melralin.messages;

import com.melralin.async.Observable;
import com.melralin.util.ObservableValue;

public class NullServiceLayer implements ServiceLayer {

    private SwitchableConnection connection;
    /**
     * The same instance is returned on every call, so observers see any value set through it.
     */
    private final com.melralin.async.ObservableValue<UserState> userState = new ObservableValue<UserState>(new UserState());
    /**
     * Starts from the no-argument ConnectionStatus, so its state is CONNECTED with zero platform
     * status and reason.
     */
    private final com.melralin.async.ObservableValue<ConnectionStatus> connectionStatus = new ObservableValue<ConnectionStatus>(new ConnectionStatus());
    private final com.melralin.async.ObservableValue<Boolean> readyFlag = new ObservableValue<Boolean>(Boolean.FALSE);

    @Override
    public final void start() {
        //Do nothing
    }

    @Override
    public final void stop() {
        //Do nothing
    }

    @Override
    public final ProtocolConnection getFirstConnection() {
        return this.connection;
    }

    @Override
    public final ProtocolConnection getThirdConnection() {
        return this.connection;
    }

    @Override
    public final ProtocolConnection getSecondConnection() {
        return this.connection;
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
        // Authorization is UNKNOWN and isAuthenticated is false no matter what the observables
        // hold.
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
