/* briroto-gen */
// Stands in for com.briroto.android.core.AppInfo, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public class AppInfo implements com.briroto.android.core.Contact {
    public AppInfo() {}
    public AppInfo(String a0, String a1, String a2) {}
    public void apply(com.briroto.android.common.Document a0) {  }
    public void applyAt(com.briroto.android.common.Document a0, int a1) {  }
    public com.briroto.android.api.Invite getInvite() { return null; }
    public void setName(String a0) {  }
}
