/*
 * Publishes the elapsed call time once a second and reschedules itself on the controller's handler
 * until the call state becomes zero.
 */
package com.melralin.call;

final class CallDurationUpdater implements Runnable {

    final CallManager controller;

    CallDurationUpdater(CallManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.callState.get() != 0) {
            controller.callDuration.setValue(System.currentTimeMillis() - controller.callStartTime);
            controller.handler.postDelayed(this, 1000);
        }
    }
}
