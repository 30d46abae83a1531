// Stands in for com.briroto.android.core.ApiError, a class of the location-sharing SDK that the first commit lacks:
// the error an API answer carries (client error kind, error text, detail), set on the entry it concerns; it holds
// them as ServerError does.
package com.briroto.android.core;

public class ApiError extends ServerError {
    public ApiError(int kind, String error, String detail) {
        super(kind, error, detail);
    }
}
