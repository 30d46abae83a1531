// Stands in for com.briroto.android.core.ServerError, a class of the location-sharing SDK that the first commit lacks:
// the error a server answer carries (kind, error text, detail), handed to a request's listener as its payload.
package com.briroto.android.core;

public class ServerError implements com.facebook.ads.internal.j.Payload {
    private final int kind;
    private final String error;
    private final String detail;

    public ServerError(int kind, String error, String detail) {
        this.kind = kind;
        this.error = error;
        this.detail = detail;
    }
}
