/* briroto-gen */
// Stands in for com.briroto.android.core.HandoffService, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class HandoffService implements com.briroto.android.core.TrackerSettings {
    public HandoffService() {}
    public void disableAll() {  }
    public void enableAll() {  }
    public void reset() {  }
    public void setListener(com.briroto.android.core.BrirotoSession a0) {  }
    public void setVerbose(boolean a0) {  }
}
