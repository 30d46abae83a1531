// Stands in for the identity library's native version and client calls (not on this machine): a Robolectric shadow.
package com.garrobex.ids;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the identity library's native part, which is not on this machine: it reports
 * a placeholder version, and a placeholder client id that no server knows.
 */
@Implements(IDS.class)
public class ShadowIDS {
    @Implementation
    protected static String getVersionString() {
        return "0 (stand-in)";
    }

    @Implementation
    protected static String getProdClientString() {
        return "standin-client";
    }
}
