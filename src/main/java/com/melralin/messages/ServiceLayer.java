/*
 * Contract for the layer that starts and stops three protocol connections, exposes observable user
 * state, connection status and readiness, answers authorization queries, and offers init, release
 * and refresh hooks.
 */
package com.melralin.messages;

import com.melralin.async.Observable;

public interface ServiceLayer {

    void start();
    void stop();

    ProtocolConnection getFirstConnection();
    ProtocolConnection getSecondConnection();
    ProtocolConnection getThirdConnection();

    com.melralin.async.ObservableValue<UserState> getUserState();
    com.melralin.async.ObservableValue<ConnectionStatus> getConnectionStatus();
    com.melralin.async.ObservableValue<Boolean> getReadyState();

    AuthorizationStatus getAuthorizationStatus();

    public boolean isAuthenticated();
    public void refresh();

  public void init();
  public void release();
}
