/*
 * Holds the app context and a ConnectivityReceiver; the static connected flag is true until the
 * receiver reports otherwise and is shared by all instances.
 */
package com.d.tilecache;

import android.content.Context;

final class NetworkMonitor {
  Context context;
  static boolean connected = true;

  boolean registered;
  ConnectivityReceiver receiver;

  NetworkMonitor(Context ctx) {

    this.context = ctx;
    this.receiver = new ConnectivityReceiver(this);

  }

  public static boolean isConnected() {
    return connected;
  }

}
