/*
 * Opens an ephemeral picture when its bubble is pressed: on ACTION_DOWN it passes the metadata and
 * transfer from the last bind to the manager.
 */
package com.melralin.ui.messages;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.model.FileTransfer2;
import com.melralin.model.Snap;

final class EphemeralTouchListener implements View.OnTouchListener {

    final EphemeralPictureBubble owner;

    Snap metadata;
    FileTransfer2 transfer;

    EphemeralTouchListener(EphemeralPictureBubble bubble) {
        owner = bubble;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.manager.showEphemeral(metadata, null, transfer);
        }
        // Returns true for every event, which consumes the whole gesture, so the view gets no
        // click or long press.
        return true;
    }
}
