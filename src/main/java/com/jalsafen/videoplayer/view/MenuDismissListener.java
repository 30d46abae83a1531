/*
 * Restarts the overlay's 5-second auto-hide when the track menu closes, since opening it called
 * show(false) and cancelled the timer.
 */
package com.jalsafen.videoplayer.view;

import android.widget.PopupMenu;

class MenuDismissListener implements PopupMenu.OnDismissListener {

    final LiveStreamingController controller;

    MenuDismissListener(LiveStreamingController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        controller.show(true);
    }
}
