/*
 * Main-looper handler for the on-demand overlay: message 1 hides it, and message 2 refreshes the
 * position and queues itself again 100 ms later.
 */
package com.jalsafen.videoplayer.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class Mp4Handler extends Handler {

    /**
     * Weak, so queued messages stop once the controller is collected.
     */
    private final WeakReference<Mp4Controller> controller;

    Mp4Handler(Mp4Controller controller) {
        super(Looper.getMainLooper());
        this.controller = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        final Mp4Controller controller = this.controller.get();
        if (controller != null) {
            switch (msg.what) {
                case 1: // hide controls after delay
                    controller.hide();
                    break;
                case 2: // refresh the seek bar and time
                    controller.bindToCurrentPosition();
                    // Queueing itself again keeps the refresh running until onDetached removes all
                    // messages.
                    sendEmptyMessageDelayed(2, 100);
            }
        }
    }
}
