/* briroto-gen */
// Stands in for com.briroto.android.hal.gms.primary.common.PrimaryModuleLoader, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal.gms.primary.common;

public interface PrimaryModuleLoader {
    static boolean init() { return false; }
}
