/* briroto-gen */
// Stands in for com.briroto.android.hal.ServiceControlImpl, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class ServiceControlImpl implements com.briroto.android.hal.ServiceControl {
    public ServiceControlImpl() {}
    public void attach(com.facebook.ads.internal.j.Session a0) {  }
    public void setEnabled(boolean a0) {  }
    public void start() {  }
}
