package com.melralin.messages;

public final class ConnectionStatus {

    public ConnectionState state;
    public int platformStatus;
    public int reason;

    /**
     * Starts at CONNECTED with platform status 0 and reason 0.
     */
    public ConnectionStatus() {

        this.state = ConnectionState.CONNECTED;
        this.reason = 0;

    }

    public ConnectionStatus(ConnectionState state, int platformStatus, int reason) {

        this.state = state;
        this.platformStatus = platformStatus;
        this.reason = reason;

    }

    /**
     * reason is added after the multiply, so status 1/reason 2 and status 2/reason 1 share a hash;
     * equals still tells them apart.
     */
    @Override
    public final int hashCode() {

        int hashCode = this.state.hashCode();

        hashCode = hashCode * 31 + this.platformStatus;
        hashCode += this.reason;

        return hashCode;

    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) return true;

        if ((obj == null) || (getClass() != obj.getClass())) {

            return false;

        }

        ConnectionStatus connectionStatus = (ConnectionStatus) obj;
        return ((this.state == connectionStatus.state) && (this.platformStatus == connectionStatus.platformStatus) &&
            (this.reason == connectionStatus.reason));

    }
}
