/* briroto-gen */
// Stands in for com.briroto.android.core.ApiError, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class ApiError implements com.facebook.ads.internal.j.Payload {
    public ApiError() {}
    public ApiError(int a0, String a1, String a2) {}
}
