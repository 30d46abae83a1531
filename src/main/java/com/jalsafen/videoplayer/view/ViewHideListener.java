/*
 * Tap handler for the on-demand overlay that removes it from its anchor; the detached view gets no
 * further taps.
 */
package com.jalsafen.videoplayer.view;

import android.view.View;

class ViewHideListener implements View.OnClickListener {

    final Mp4Controller controller;

    ViewHideListener(Mp4Controller controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.hide();
    }
}
