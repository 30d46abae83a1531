/*
 * Stores the call manager's current video surface on the activity and places it as the only child
 * of the activity's video container.
 */
package com.melralin.ui.voice.activities;

import android.view.ViewGroup;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class RemoteViewUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    RemoteViewUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    protected final void evaluate() throws ObservableException {
        this.activity.videoSurface = CallManager.getInstance(this.activity).videoSurface.get2();
        // Re-attaches only when the container is empty or holds a different first child, so
        // repeated evaluations with the same surface leave the view tree alone. A null surface
        // skips this.
        if (this.activity.videoSurface != null && (this.activity.callVideoContainer.getChildCount() == 0 || this.activity.callVideoContainer.getChildAt(0) != this.activity.videoSurface)) {
            // A view can have only one parent, so the surface is detached from any earlier parent
            // before addView.
            if (this.activity.videoSurface.getParent() != null) {
                ((ViewGroup)this.activity.videoSurface.getParent()).removeView(this.activity.videoSurface);
            }
            this.activity.callVideoContainer.removeAllViews();
            this.activity.callVideoContainer.addView(this.activity.videoSurface);
        }
    }
}
