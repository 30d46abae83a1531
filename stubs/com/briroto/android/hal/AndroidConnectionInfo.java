// Stands in for com.briroto.android.hal.AndroidConnectionInfo, the SDK's view of the device's current network connection:
// a plain device stand-in that reports no network (not connected, no host, no credentials).
package com.briroto.android.hal;

public class AndroidConnectionInfo implements com.briroto.android.hal.ConnectionInfo {
    public AndroidConnectionInfo() {}
    public AndroidConnectionInfo(Object a0) {}
    public com.briroto.android.common.Flag getCredentials() { return null; }
    public String getHost() { return null; }
    public boolean isConnected() { return false; }
}
