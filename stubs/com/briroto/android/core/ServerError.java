/* briroto-gen */
// Stands in for com.briroto.android.core.ServerError, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class ServerError {
    public ServerError() {}
    public ServerError(int a0, String a1, String a2) {}
}
