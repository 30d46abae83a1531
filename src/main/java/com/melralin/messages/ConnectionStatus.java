package com.melralin.messages;

public final class ConnectionStatus {

    public ConnectionState state;
    public int retryCount;
    public int errorCount;

    /**
     * Starts at CONNECTED with zero retries and zero errors.
     */
    public ConnectionStatus() {

        this.state = ConnectionState.CONNECTED;
        this.errorCount = 0;

    }

    public ConnectionStatus(ConnectionState state, int retryCount, int errorCount) {

        this.state = state;
        this.retryCount = retryCount;
        this.errorCount = errorCount;

    }

    /**
     * errorCount is added after the multiply, so retry 1/error 2 and retry 2/error 1 share a hash;
     * equals still tells them apart.
     */
    @Override
    public final int hashCode() {

        int hashCode = this.state.hashCode();

        hashCode = hashCode * 31 + this.retryCount;
        hashCode += this.errorCount;

        return hashCode;

    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) return true;

        if ((obj == null) || (getClass() != obj.getClass())) {

            return false;

        }

        ConnectionStatus connectionStatus = (ConnectionStatus) obj;
        return ((this.state == connectionStatus.state) && (this.retryCount == connectionStatus.retryCount) &&
            (this.errorCount == connectionStatus.errorCount));

    }
}
