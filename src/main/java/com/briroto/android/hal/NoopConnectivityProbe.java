/*
 * Probe whose equals reports a connection for any argument.
 */
package com.briroto.android.hal;

/*package*/ final class NoopConnectivityProbe {

    public boolean equals(Object o) {
        return true;
    }
}
