/*
 * Turns Wi-Fi network-state broadcasts into DataWriter calls for its WifiMonitor: a connect writes
 * the new network's identity, and a disconnect flushes the writer. Nothing happens once open has
 * cleared the monitor's listener.
 */
package com.briroto.android.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/*package*/ final class WifiStateReceiver extends BroadcastReceiver
{
    private final WifiMonitor monitor;

    /*package*/ WifiStateReceiver(WifiMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            if (this.monitor._listener != null)
            {
                String action = intent.getAction();
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
                {
                    // A missing network-info extra throws on the next line and is swallowed below,
                    // so the broadcast is ignored.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.State state = networkInfo.getState();
                    // Only CONNECTED and DISCONNECTED are acted on; intermediate states such as
                    // CONNECTING are ignored.
                    if (NetworkInfo.State.CONNECTED == state)
                    {
                        // The identity comes from the broadcast's Wi-Fi info extra rather than
                        // from a fresh WifiManager query.
                        WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        this.monitor._listener.write(WifiMonitor.fromWifiInfo(wifiInfo));
                    }
                    else if (NetworkInfo.State.DISCONNECTED == state)
                    {
                        this.monitor._listener.flush();
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }
    }
}
