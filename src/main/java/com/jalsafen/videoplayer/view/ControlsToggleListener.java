/*
 * Click handler for the live overlay that only removes it; once detached, the view gets no taps,
 * so a tap cannot bring it back.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

class ControlsToggleListener implements View.OnClickListener {

    final LiveStreamingController controller;

    ControlsToggleListener(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.hide();
    }
}
