/*
 * Condition that ConditionMonitor evaluates for one banner ad view; when the view's visible slice
 * inside the scroll bounds qualifies, it records the ad as rendered and then viewed through the
 * conversation model's ad store and reports the condition done.
 */
package com.melralin.ads;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.bali.ui.banner.ScrollBoundsTracker;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class ViewabilityCheck
    extends ConditionMonitor
{
    final AdViewabilityTracker owner;
    final ScrollBoundsTracker bounds;
    final View view;
    final Ad ad;

    ViewabilityCheck(AdViewabilityTracker tracker, ScrollBoundsTracker scrollBounds, View slotView, Ad trackedAd)
    {
        super();
        owner = tracker;
        bounds = scrollBounds;
        view = slotView;
        ad = trackedAd;
    }

    @Override
    protected final boolean checkDone()
        throws ObservableException
    {
        int top = bounds.getTop2();
        int bottom = bounds.getBottom();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int viewTop = location[1];
        int viewHeight = view.getHeight();
        int visibleTop = Math.max(viewTop, top);
        // The visible part is the overlap of the view's screen span with the bounds. Example:
        // bounds 100 to 900 and a view at 50 with height 300 give 250 visible, not viewed; at 200
        // they give 300, viewed.
        int visibleHeight = Math.min(viewTop + viewHeight, bottom) - visibleTop;
        // Viewed when the whole view is visible or it fills the whole visible area
        boolean viewed;
        if (visibleHeight > 0 && (visibleHeight == viewHeight || visibleHeight == bottom - top))
        {
            viewed = true;
        } else
        {
            viewed = false;
        }
        if (viewed)
        {
            BbmLog.logDebug((new StringBuilder()).append("ADS: Ad invite marked as viewed - id:").append(ad.id).toString());
            // Rendered is recorded before Viewed, both attributed to the banner slot.
            Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Rendered, TrackAdSlotKind.Banner);
            Alaskaki.getConversationModel().adStore2.recordAction(ad, TrackAdAction.Viewed, TrackAdSlotKind.Banner);
        }
        return viewed;
    }
}
