/*
 * Computes the All feed list for a FeedsFragment. If the account has no user id or registration
 * id, it returns an empty list. Otherwise each FeedsFragment add* helper appends its items to one
 * shared list and returns true when its data is missing. Those flags are ORed into the missing
 * flag that goes to buildOutputList with DrawerFilter.ALL. The one exception is featured channels,
 * which only log.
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

/**
 * Builds the All feed from contacts, groups, channels when enabled, featured channels and
 * sponsored posts. The list and a missing-data flag go to buildOutputList.
 */
final class AllFeedsLoader extends ListLoader<FeedItem>
{
    /**
     * Passed to addFeaturedChannels and buildOutputList. It is the only state this loader holds.
     */
    final FeedsFragment fragment;

    AllFeedsLoader(FeedsFragment feedsFragment)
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
        // With no account ids, none of the add* helpers or buildOutputList run, and the caller
        // gets a bare empty list.
        if (userId.isEmpty() || registrationId.isEmpty())
        {
            result = new ArrayList();
        } else
        {
            ArrayList items = new ArrayList();
            boolean missing = FeedsFragment.addStatusUpdates(items);
            if (missing)
            {
                BbmLog.logInfo("Missing feeds data contacts");
            }
            boolean missingGroups;
            if (FeedsFragment.addGroupPosts(items))
            {
                BbmLog.logInfo("Missing feeds data groups");
                missingGroups = true;
            } else
            {
                missingGroups = false;
            }
            boolean missingAny;
            if (missing || missingGroups)
            {
                missingAny = true;
            } else
            {
                missingAny = false;
            }
            missing = missingAny;
            ChannelAccessStatus channelaccessstatus = Alaskaki.getAdsModel().getChannelAccessStatus();
            if (channelaccessstatus == ChannelAccessStatus.STATUS_ENABLED)
            {
                missing = FeedsFragment.addChannelPosts(items);
                if (missing)
                {
                    BbmLog.logInfo("Missing feeds data channels");
                }
                if (missingAny || missing)
                {
                    missingAny = true;
                } else
                {
                    missingAny = false;
                }
                missing = missingAny;
            }
            // Featured channels are added for every status except NOT_ALLOWED and
            // BLOCKED_BY_POLICY, including statuses where channel posts were skipped. Their
            // missing result is logged but never reaches missing.
            if (channelaccessstatus != ChannelAccessStatus.STATUS_NOT_ALLOWED && channelaccessstatus != ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY && FeedsFragment.addFeaturedChannels(fragment, items))
            {
                BbmLog.logInfo("Missing feeds data featured channels, but not waiting for it");
            }
            // The adsEnabled global is read through its json "value", which counts as false when
            // absent.
            if (((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled").json.optBoolean("value", false))
            {
                boolean missingSponsored = FeedsFragment.addSponsoredPosts(items);
                if (missingSponsored)
                {
                    BbmLog.logInfo("Missing feeds data sponsored posts");
                }
                if (missing || missingSponsored)
                {
                    missing = true;
                } else
                {
                    missing = false;
                }
                // addClientAds runs on the items only when ads are enabled.
                FeedsFragment.addClientAds(items);
            }
            // Worked example: contacts missing, groups present, channels disabled, ads off.
            // missingAny is true, so missing is true and buildOutputList gets true.
            result = FeedsFragment.buildOutputList(fragment, items, DrawerFilter.ALL, missing);
        }
        return ((List) (result));
    }
}
