package com.briroto.android.hal;

import android.content.Context;

/*package*/ final class ConnectivityProbeFactory {

    public boolean equals(Object o) {
        Context context = AppContextProvider.appContext;
        if (context == null) {
            return true;
        } else {
            // if we have permission to access the network state, then grab a persistent reference to
            // the connectivity manager for future use, otherwise fallback to assuming connectivity is
            // always available
            ConnectivityUtil.probe = AppContextProvider.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") ?
                                     new ConnectivityManagerProbe(context) :
                                     new NoopConnectivityProbe();
            return ConnectivityUtil.probe.equals(o);
        }
    }
}
