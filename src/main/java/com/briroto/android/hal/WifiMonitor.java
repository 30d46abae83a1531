/*
 * Watches Wi-Fi connection changes for one DataWriter. attach registers a WifiStateReceiver that
 * reports connects and disconnects to the writer, and open unregisters that receiver and clears
 * all fields. getKey reads the current connection directly from WifiManager. open must follow
 * attach, and after open the cleared context makes getKey return null.
 */
package com.briroto.android.hal;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiMonitor implements Channel
{
    private WifiStateReceiver _receiver;
    private Context _context;
    /*package*/ DataWriter _listener;

    public WifiMonitor(Context context)
    {
        _context = context;
    }

    @Override
    public void attach(DataWriter listener)
    {
        _listener = listener;
        _receiver = new WifiStateReceiver(this);
        _context.registerReceiver(_receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void open()
    {
        _context.unregisterReceiver(_receiver);
        _context = null;
        _receiver = null;
        _listener = null;
    }

    @Override
    public KeyHolder getKey()
    {
        // Returns null when no connection info is available or when any call fails.
        WifiInfo wifiInfo = null;
        try
        {
            WifiManager manager = (WifiManager)_context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = manager.getConnectionInfo();
            if (wifiInfo != null)
            {
                return fromWifiInfo(wifiInfo);
            }
        }
        catch (Throwable t)
        {
        }
        return null;
    }

    public static WifiIdentity fromWifiInfo(WifiInfo wifiInfo)
    {
        // Values are passed through exactly as WifiInfo reports them, without trimming.
        String ssid = wifiInfo.getSSID();
        String bssid = wifiInfo.getBSSID();
        return new WifiIdentity(ssid, bssid);
    }
}
