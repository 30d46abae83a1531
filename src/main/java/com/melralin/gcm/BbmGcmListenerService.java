package com.melralin.gcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melralin.BbmLog;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Listen for and handle Google Cloud Messaging events for both BBM & Briroto.
 * <p>
 * This is responsible for dispatching the actual work to the main application thread.
 */
public class BbmGcmListenerService extends GcmListenerService {

    /** Post runnable tasks to the main thread handler. */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called when GCM push data is received.
     * @param from Sender id string.
     * @param data A bundle which contains the data payload. The data payload can contain anything
     *             represented by a string key.
     */
    @Override
    public final void onMessageReceived (final String from, final Bundle data) {
        // This runs on whatever thread GCM delivers on. It only queues the work, so it returns
        // before the message is processed, and any failure shows up inside GcmMessageTask, not
        // here.
        BbmLog.logDebug("passing GCM message to main thread from "
                + Thread.currentThread() + " from=" + from + " data=" + data);
        // The message is processed on the main thread.
        mainHandler.post(new GcmMessageTask(this, data, from));
    }
}
