/*
 * After a network error, a tap runs the retry action and swaps the message and icon for the
 * spinner, which stays until a later player state hides it.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LiveStreamingController controller;

    RetryClickListener(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onRetry.execute();

        controller.actionMessage.setVisibility(View.GONE);
        controller.actionIcon.setVisibility(View.GONE);
        controller.bufferingProgress.setVisibility(View.VISIBLE);
    }
}
