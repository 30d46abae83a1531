// Stands in for com.briroto.android.core.ApiError, a class of the location-sharing SDK that the first commit lacks:
// the error an API answer carries (client error kind, error text, detail), set on the entry it concerns.
package com.briroto.android.core;

public class ApiError implements com.facebook.ads.internal.j.Payload {
    private final int kind;
    private final String error;
    private final String detail;

    public ApiError(int kind, String error, String detail) {
        this.kind = kind;
        this.error = error;
        this.detail = detail;
    }
}
