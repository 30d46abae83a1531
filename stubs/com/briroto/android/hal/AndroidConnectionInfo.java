/* briroto-gen */
// Stands in for com.briroto.android.hal.AndroidConnectionInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class AndroidConnectionInfo implements com.briroto.android.hal.ConnectionInfo {
    public AndroidConnectionInfo() {}
    public AndroidConnectionInfo(Object a0) {}
    public com.briroto.android.common.Flag getCredentials() { return null; }
    public String getHost() { return null; }
    public boolean isConnected() { return false; }
}
