/*
 * Keeps the activity's remoteViewport in step with the call manager. A present remote viewport is
 * stretched over the full area and the video layout is rebuilt. A missing one resets the layout
 * only when the call has no video at all.
 */
package com.melralin.ui.voice.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class PreviewViewUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    PreviewViewUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        this.activity.remoteViewport = callManager.getRemoteViewport();
        if (this.activity.remoteViewport != null) {
            this.activity.remoteViewport.setPositionAndSize(0.0f, 0.0f, 1.0f, 1.0f, 0);
            InCallActivity.updateVideoLayout(this.activity);
            return;
        }
        if (!callManager.hasVideo()) {
            this.activity.resetVideoLayout();
        }
    }
}
