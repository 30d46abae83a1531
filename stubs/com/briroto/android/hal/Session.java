// Stands in for com.briroto.android.hal.Session, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface Session extends com.briroto.android.hal.AppContext {
    android.content.Context getContext();
    com.briroto.android.hal.CodeConverter getStorage();
}
