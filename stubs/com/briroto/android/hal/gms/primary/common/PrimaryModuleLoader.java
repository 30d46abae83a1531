// Stands in for com.briroto.android.hal.gms.primary.common.PrimaryModuleLoader, the loader of the Play-services module, which this build
// does not hold: a plain device-service stand-in whose init reports the module absent.
package com.briroto.android.hal.gms.primary.common;

public interface PrimaryModuleLoader {
    static boolean init() { return false; }
}
