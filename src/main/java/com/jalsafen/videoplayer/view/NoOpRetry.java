/*
 * Default retry action for the live overlay, so calls to onRetry do nothing until setOnRetry
 * supplies a real one.
 */
package com.jalsafen.videoplayer.view;

class NoOpRetry implements PlaybackController.OnRetry {

    final LiveStreamingController controller;

    NoOpRetry(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        // NOOP
    }
}
