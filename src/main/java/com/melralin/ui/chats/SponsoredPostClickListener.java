/*
 * Click handler for a sponsored feed item that acts by the ad's sub type: a Display ad opens its
 * browse URL, and a Channel ad is rendered and shown. Any other type does nothing. Each call
 * passes the banner format and the holder's position, and every click is logged.
 */
package com.melralin.ui.chats;

import android.app.Activity;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.ads.AdUtils;

final class SponsoredPostClickListener implements View.OnClickListener
{
    final FeedListAdapter    adapter;
    final FeedItemHolder post;
    /**
     * The activity is passed in separately and used here instead of the adapter's.
     */
    final Activity           activity;

    SponsoredPostClickListener(FeedListAdapter adapter, FeedItemHolder post,
                     Activity activity2)
    {
        this.adapter = adapter;
        this.post = post;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view)
    {
        switch (post.ad.subType)
        {
        case Display:
            AdUtils.openAdUrl(post.ad, post.ad.browseUrl,
                AdUtils.bannerFormat, post.position, activity);
            break;
        case Channel:
            AdUtils.renderAndViewAd(post.ad,
                AdUtils.bannerFormat, activity, post.position);
            break;
        default:
            break;
        }
        AppLog.logDebug("Sponsored post button clicked");
    }
}
