/*
 * Runs on the main looper to hide the live overlay after a delay and to report watched time in
 * whole minutes, rescheduling itself every 500 ms once started.
 */
package com.jalsafen.videoplayer.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalsafen.videoplayer.analytics.Events;

import java.lang.ref.WeakReference;

class LiveStreamingHandler extends Handler {

    /**
     * Weak, so queued messages do not keep the controller alive; once it is collected, messages
     * are ignored and the loop ends.
     */
    private final WeakReference<LiveStreamingController> controller;

    private long watchedMs = 0;
    /**
     * Starting at -1 makes the first update report minute 0.
     */
    private long lastMinutes = -1;
    private long lastTick = System.currentTimeMillis();

    LiveStreamingHandler(LiveStreamingController controller) {
        super(Looper.getMainLooper());
        this.controller = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        final LiveStreamingController controller = this.controller.get();
        if (controller != null) {
            switch (msg.what) {
                case 1: // hide controls after delay
                    controller.hide();
                    break;
                case 2: // update watched duration
                    updateWatchDurasen(controller);
                    break;
            }
        }
    }

    private void updateWatchDurasen(LiveStreamingController controller) {
        // Adds the real gap since the last tick. Example: 59,800 ms plus a 500 ms gap gives
        // 60,300, so minutes is 1, which exceeds 0, and one event for minute 1 is sent.
        watchedMs += System.currentTimeMillis() - lastTick;
        lastTick = System.currentTimeMillis();

        long minutes = watchedMs / 60000L;
        if (minutes > lastMinutes) {
            controller.tracker.send(Events.livePlay(controller.uuid, controller.video.id, minutes));
            lastMinutes = minutes;
        }
        sendEmptyMessageDelayed(2, 500);
    }
}
