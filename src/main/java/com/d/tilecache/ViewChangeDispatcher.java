/*
 * Acts as a Handler callback that answers four message codes by telling one callback about the map
 * view. Every other code is left unhandled.
 */
package com.d.tilecache;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the map's change events (11 changed, 21/22/23 scrolling) into onViewChanged calls.
 */
final class ViewChangeDispatcher implements Handler.Callback {
    final MapView source;
    final ViewChangeCallback callback;
    final MapView mapView;

    ViewChangeDispatcher(MapView source, ViewChangeCallback callback, MapView mapView) {
        this.source = source;
        this.callback = callback;
        this.mapView = mapView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true marks the message as consumed. For any other code the Handler goes on to
        // its own handleMessage. The callback is given mapView, not source.
        switch (msg.what) {
            case 11:
            case 21:
            case 22:
            case 23:
                callback.onViewChanged(mapView);
                return true;
            default:
                return false;
        }
    }
}
