/*
 * Watches the featuredChannelsFeedEnabled global and switches the fragment's featured channels
 * monitor on or off. It does nothing while the global is still MAYBE. When the feed turns out
 * disabled, it also resets the stored featured channel timestamps to 0 and the stored channel URIs
 * to an empty set.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdRepository;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.HashSet;

final class FeaturedChannelsToggleTask extends ObservableMonitor
{
    final FeedsFragment fragment;

    FeaturedChannelsToggleTask(FeedsFragment feedsFragment)
    {
        super((byte)0);
        fragment = feedsFragment;
    }

    @Override
    protected final void evaluate()
        throws ObservableException
    {
        AttachmentItem attachmentitem = ((AdRepository)Alaskaki.getConversationModel()).getGlobal("featuredChannelsFeedEnabled");
        // MAYBE means the value is not known yet. The method returns without touching the monitor
        // or settings.
        if (attachmentitem.state != TriState.MAYBE)
        {
            boolean enabled;
            if (attachmentitem.state == TriState.YES)
            {
                // Only a YES state reads the json "value", and optBoolean gives false when the key
                // is absent.
                enabled = attachmentitem.json.optBoolean("value");
            } else
            {
                // NO and any other non-MAYBE state both resolve to disabled.
                boolean fallback;
                if (attachmentitem.state == TriState.NO)
                {
                    fallback = false;
                } else
                {
                    fallback = false;
                }
                enabled = fallback;
            }
            if (enabled)
            {
                BbmLog.logInfo("featured channel feed enabled");
                fragment.featuredChannelsMonitor.activate();
                return;
            }
            BbmLog.logInfo("featured channel feed disabled");
            // Disabling disposes the monitor and then clears both timestamps and the URI set, so
            // featured channel tracking starts again from zero when the feed is enabled later.
            fragment.featuredChannelsMonitor.dispose();
            Alaskaki.getSettings().setUpdateFeaturedChannelLastUpdatedTimestamp(0L);
            Alaskaki.getSettings().setUpdateFeaturedChannelLastInsertingTimestamp(0L);
            HashSet<String> hashset = new HashSet<String>();
            Alaskaki.getSettings().setUpdateFeaturedChannelUris(hashset);
            return;
        } else
        {
            return;
        }
    }
}
