/*
 * Computes the Channels feed list. With both account ids present, it adds channel posts, then
 * featured channels if access allows, then sponsored posts and client ads when adsEnabled is on.
 * Only the channel and sponsored results feed the missing flag given to buildOutputList with
 * DrawerFilter.CHANNELS. Empty account ids give an empty list.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdRepository;
import com.melralin.async.ObservableException;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.main.drawer.DrawerFilter;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.ChannelAccessStatus;

import java.util.ArrayList;
import java.util.List;

final class ChannelsFeedsLoader extends ListLoader<FeedItem>
{
    final FeedsFragment fragment;

    ChannelsFeedsLoader(FeedsFragment feedsFragment)
    {
        super();
        fragment = feedsFragment;
    }

    @Override
    protected final List<FeedItem> compute()
        throws ObservableException
    {
        Object result;
        String userId = Alaskaki.getAppModels().account.getUserId();
        String registrationId = Alaskaki.getAppModels().account.getRegistrationId();
        if (userId.isEmpty() || registrationId.isEmpty())
        {
            result = new ArrayList();
        } else
        {
            ArrayList items = new ArrayList();
            // Unlike the All loader, channel posts are added here whatever the channel access
            // status is.
            boolean missing = FeedsFragment.addChannelPosts(items);
            ChannelAccessStatus channelaccessstatus = Alaskaki.getAdsModel().getChannelAccessStatus();
            // A true result from addFeaturedChannels is only logged and does not change missing.
            if (channelaccessstatus != ChannelAccessStatus.STATUS_NOT_ALLOWED && channelaccessstatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY && FeedsFragment.addFeaturedChannels(fragment, items))
            {
                BbmLog.logInfo("Missing feeds data featured channels, but not waiting for it");
            }
            if (((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled").json.optBoolean("value", false))
            {
                // When missing is already true, the || skips addSponsoredPosts entirely. addClientAds
                // still runs afterwards.
                if (missing || FeedsFragment.addSponsoredPosts(items))
                {
                    missing = true;
                } else
                {
                    missing = false;
                }
                FeedsFragment.addClientAds(items);
            }
            // Worked example: channel posts missing and ads on gives missing true, and
            // addSponsoredPosts is not called.
            result = FeedsFragment.buildOutputList(fragment, items, DrawerFilter.CHANNELS, missing);
        }
        return ((List) (result));
    }
}
