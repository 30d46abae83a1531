/*
 * Handles taps on a picture row. It logs the gesture and, when the bubble holds a message, passes
 * a ViewerLaunchTask to ConditionMonitor.watch to open the viewer.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;

final class PictureClickListener implements View.OnClickListener {
    final PictureTransferBubble bubble;

    PictureClickListener(final PictureTransferBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(final View view) {
        AppLog.logGesture("PictureTransfer Clicked", PictureTransferBubble.class);

        // message is null before the first bind and after recycle.
        if (null != bubble.message) {
            ConditionMonitor.watch(new ViewerLaunchTask(this));
        }
    }
}
