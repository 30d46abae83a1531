/*
 * Steps a task through advance: the first call runs onStart, and each call returns true while the
 * task stays active and isReady holds. Once either fails, advance returns false and onFinish runs,
 * except when the task was deactivated without cancel. It then posts any pending runnable to the
 * map view and sends any pending message that has a target.
 */
package com.d.tilecache;

import android.os.Message;

/**
 * A task that is advanced one tick at a time, with start and finish
 * callbacks and an optional runnable or message delivered when it ends.
 */
abstract class TimedTask {
    boolean active = true;
    boolean started = false;
    
    private boolean cancelled;
    protected Runnable pendingRunnable;
    protected Message pendingMessage;
    protected MapView mapView;
    
    int index;
    
    abstract void onStart();
    abstract boolean isReady();
    abstract void onFinish();
    
    public TimedTask(MapView mapView) {
        this.mapView = mapView;
    }
    
    public final void clearRunnable() {
        pendingRunnable = null;
    }

    /**
     * Puts every flag back to its starting value so the next advance runs onStart again.
     */
    public final void reset() {
        active = true;
        started = false;
        cancelled = false;
        pendingRunnable = null;
        pendingMessage = null;
    }
    
    public void cancel(boolean immediate) {
        this.cancelled = true;
        this.active = false;
    }

    public final boolean advance() {
        boolean result = true;

        if (!started) {
            started = true;
            onStart();
        }
        
        if (!active || !isReady()) {
            // A natural end leaves active true with isReady false, while cancel clears active but
            // sets cancelled.
            if (active || cancelled) {
                onFinish();
            }

            started = false;
            active = false;
            
            if (pendingRunnable != null) {
                mapView.post(pendingRunnable);
            }
            
            if (pendingMessage != null && pendingMessage.getTarget() != null) {
               pendingMessage.sendToTarget();
            }
            
            result = false;
        }
        return result;  
    }
}
