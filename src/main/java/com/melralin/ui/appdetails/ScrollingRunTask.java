/*
 * Condition check that decides how sponsored items are placed once the adsEnabled and
 * scrollEnabled globals are both known. It reports not done while either is MAYBE. Once both are
 * decided, it activates the reposition or scroll-and-insert monitor, or nothing when ads are off.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdRepository;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

final class ScrollingRunTask extends ConditionMonitor
{
    final FeedsFragment fragment;

    ScrollingRunTask(FeedsFragment feedsFragment)
    {
        super();
        fragment = feedsFragment;
    }

    @Override
    protected final boolean checkDone()
        throws ObservableException
    {
        boolean done = true;
        AttachmentItem attachmentitem = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled");
        AttachmentItem attachmentitem1 = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("scrollEnabled");
        // If either global is still MAYBE, false is returned and no monitor is touched.
        if (attachmentitem.state != TriState.MAYBE && attachmentitem1.state != TriState.MAYBE)
        {
            boolean adsEnabled = attachmentitem.json.optBoolean("value", false);
            boolean scrollEnabled = attachmentitem1.json.optBoolean("value", false);
            // Ads disabled still returns done true, with no monitor activated.
            if (adsEnabled)
            {
                // Without scroll placement, the reposition monitor runs wherever the list is.
                if (!scrollEnabled)
                {
                    BbmLog.logDebug("Scrolling run old 2/3");
                    fragment.sponsoredRepositionMonitor.activate();
                } else
                if (fragment.listView != null && fragment.listView.getFirstVisiblePosition() == 0)
                {
                    BbmLog.logDebug("Scrolling run new 2/3");
                    fragment.sponsoredRepositionMonitor.activate();
                } else
                if (fragment.listView != null)
                {
                    BbmLog.logDebug("Scrolling run new scrolling");
                    fragment.scrollAndInsertMonitor.activate();
                } else
                {
                    BbmLog.logDebug("Scrolling no ListView found");
                }
            }
        } else
        {
            done = false;
        }
        return done;
    }
}
