// Stands in for com.briroto.android.api.AccountServices, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface AccountServices {
    com.briroto.android.common.Vector getAccounts();
    com.briroto.android.lib.Primitive getProperty(String a0, String a1);
    void refresh();
}
