/*
 * Reports whether the device has an active network that is connected or connecting. equals is the
 * query method, ignores its argument, and is reached through ConnectivityUtil's probe field.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*package*/ final class ConnectivityManagerProbe {
    public ConnectivityManagerProbe(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean equals(Object o) {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private static ConnectivityManager connectivityManager = null;
}
