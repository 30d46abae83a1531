package com.melralin.ads;

import android.view.View;

import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.async.ConditionMonitor;

//*****************************************************************************

/**
 * AdViewabilityTracker is a class which triggers the rendered and viewed events
 * once the ad is visible on screen.
 */
public final class AdViewabilityTracker
{
    /**
     * Held so the monitor stays referenced as long as this tracker is.
     */
    private final ConditionMonitor tracker;

    public AdViewabilityTracker(Ad ad, View slotView, ScrollBoundsTracker bounds) {
        // Checking starts right away; ViewabilityCheck records rendered and viewed once the slot
        // is visible.
        tracker = new ViewabilityCheck(this, bounds, slotView, ad);
        tracker.start();
    }
}
