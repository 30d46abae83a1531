package com.melralin.upload;

import android.content.Context;

import com.melralin.Logger;

/**
 * The service's periodic uploads, started once a token is loaded and stopped with the service.
 * Nothing in the app says what it sent or where to; here it keeps its started state only, as the
 * plain stand-in the app's background services get.
 */
public final class UploadScheduler {
    final Context context;
    boolean started;

    public UploadScheduler(final Context context) {
        this.context = context;
    }

    public final void start() {
        if (!started) {
            started = true;
            Logger.info("UploadScheduler: started");
        }
    }

    public final void stop() {
        if (started) {
            started = false;
            Logger.info("UploadScheduler: stopped");
        }
    }
}
