/*
 * Hands the session to the registered handler whose key matches the Wi-Fi network the device
 * joins. Handlers are stored by URL. bindSession must run first to create and attach the monitor.
 * After that, each connect or disconnect calls execute on every handler, and a connect then gives
 * the session to the matching handler. onRefresh runs the handlers the same way and drops the
 * monitor and session.
 */
package com.briroto.android.core;

import android.content.Context;

import com.briroto.android.hal.AndroidWifiMonitor;
import com.briroto.android.hal.Channel;
import com.briroto.android.hal.KeyHolder;
import com.briroto.android.hal.LookupTable;
import com.briroto.android.hal.StringUtils;

import java.util.Enumeration;

/**
 * @exclude
 */
final class WifiConnectionListener implements ViewListener
{
    public WifiConnectionListener()
    {
        _handlers = new LookupTable<String, HandoffListener>();
    }

    @Override
    public final void onEvent(HandoffListener handler)
    {
        _handlers.put(handler.getUrl(), handler);
    }

    @Override
    public final void bindSession(BrirotoSession session)
    {
        _session = session;
        Context context = _session.getContext().getContext();
        _wifiManager = new AndroidWifiMonitor(context);
        _wifiManager.attach(StringUtils.wrap(this));
    }

    @Override
    public final void onRefresh()
    {
        disconnectHandlers();
        _wifiManager.open();
        _wifiManager = null;
        _session = null;
    }

    @Override
    public final void setActive(boolean active)
    {
        // Passing false does nothing. Passing true re-reads the monitor's current key and acts as
        // a connect or a disconnect.
        if (active) {
            KeyHolder wifiKey = _wifiManager.getKey();
            if (wifiKey != null) {
                write(wifiKey);
            } else {
                flush();
            }
        }
    }

    @Override
    public final void write(KeyHolder wifiKey)
    {
        if ((null != _session) && (null != wifiKey)) {
            String key = wifiKey.getKey();
            // A key that accepts the last stored key is ignored, so a repeated notice for it does
            // not re-run the handlers.
            if (!StringUtils.isEmpty(key) && !wifiKey.accepts(_lastWifi)) {
                Logger2.log(3, "[WifiManager.connected] Connected to: " + key);

                _lastWifi = wifiKey;

                disconnectHandlers();

                // Quotes are stripped before the lookup, so a reported name "\"Office\"" finds the
                // handler stored under Office.
                key = key.replace("\"", "");

                final HandoffListener handler = _handlers.get(key);
                if (null != handler)
                    handler.setSession(_session);
            }
        }
    }

    @Override
    public final void flush()
    {
        if (null != _session) {
            disconnectHandlers();
            // Clearing _lastWifi lets a reconnect to the same network run the handlers again.
            _lastWifi = null;
            Logger2.log(3, "[WifiManager.disconnected]");
        }
    }

    private void disconnectHandlers()
    {
        Enumeration<String> e = _handlers.keys();
        while (e.hasMoreElements()) {
            String key = e.nextElement();
            HandoffListener handler = _handlers.get(key);
            // execute is called on every handler, not only on the one that last received the
            // session.
            handler.execute();
        }
    }

    private BrirotoSession _session;
    private KeyHolder _lastWifi;
    private Channel _wifiManager;
    private LookupTable<String, HandoffListener> _handlers;
}
