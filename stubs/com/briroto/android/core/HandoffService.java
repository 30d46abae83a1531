// Stands in for com.briroto.android.core.HandoffService, the SDK's in-flight Wi-Fi hand-off service (a network
// service of the airline Wi-Fi providers): a plain stand-in whose settings calls change nothing.
package com.briroto.android.core;

public class HandoffService implements com.briroto.android.core.TrackerSettings {
    public HandoffService() {}
    public void disableAll() {  }
    public void enableAll() {  }
    public void reset() {  }
    public void setListener(com.briroto.android.core.BrirotoSession a0) {  }
    public void setVerbose(boolean a0) {  }
}
