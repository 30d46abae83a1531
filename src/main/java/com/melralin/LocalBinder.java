package com.melralin;

import android.os.Binder;

/**
 * The binder BbmService hands to clients in the app's own process: it gives them the service
 * itself.
 */
public final class LocalBinder extends Binder {
    public final BbmService service;

    public LocalBinder(BbmService service) {
        this.service = service;
    }
}
