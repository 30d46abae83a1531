/* briroto-gen */
// Stands in for com.briroto.android.core.AccountManager, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface AccountManager extends com.briroto.android.core.AccountSettings {
    default void attach(Object a0) {  }
    default void detach() {  }
    default void setOnline(boolean a0) {  }
}
