// Stands in for the identity library's native key string (not on this machine): a Robolectric shadow.
package com.garrobex.ids;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plain stand-in for the identity library's native key string, which is not on this machine: a
 * placeholder that salts the local storage encryption here.
 */
@Implements(BBIDStorage.class)
public class ShadowBBIDStorage {
    @Implementation
    protected static String getKeyString() {
        return "stand-in key string";
    }
}
