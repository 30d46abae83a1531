package com.briroto.android.hal;

public final class ConnectivityUtil {
    public static synchronized boolean isNetworkConnected() {
        try {
            return probe.equals(null);
        } catch (Throwable t) { }

        // default to being connected if there was an exception
        return true;
    }

    /*package*/ static Object probe = new ConnectivityProbeFactory();
}
