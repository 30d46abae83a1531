/*
 * A ServiceLayer whose start and stop only log and whose getters build new objects on each call: a
 * fresh MockConnection per connection getter and fresh observables for status, user state and
 * readiness.
 */
package com.melralin.messages;

import com.melralin.AppLog;
import com.melralin.async.Observable;
import com.melralin.util.ObservableValue;

public final class MockServiceLayer implements ServiceLayer {

    @Override
    public final void start() {
        AppLog.logDebug("MockServiceLayer start");
    }

    @Override
    public final void stop() {
        AppLog.logDebug("MockServiceLayer stop");
    }

    @Override
    public final ProtocolConnection getFirstConnection() {
        return new MockConnection(this);
    }

    @Override
    public final ProtocolConnection getThirdConnection() {
        return new MockConnection(this);
    }

    @Override
    public final ProtocolConnection getSecondConnection() {
        return new MockConnection(this);
    }

    @Override
    public final com.melralin.async.ObservableValue<ConnectionStatus> getConnectionStatus() {
        // Each call returns a new observable, so an observer attached to one result never sees
        // values set through another.
        return new ObservableValue<ConnectionStatus>(new ConnectionStatus());
    }

    @Override
    public final com.melralin.async.ObservableValue<UserState> getUserState() {
        return new ObservableValue<UserState>(new UserState());
    }

    /**
     * Reports UNKNOWN authorization; below, isAuthenticated is false and readiness starts false.
     */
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
        return new ObservableValue<Boolean>(Boolean.FALSE);
    }

    @Override
    public final void refresh() {

    }
}
