/*
 * Decides whether a banner ad's visibility check is finished and, when the ad turned out visible,
 * records it as both rendered and viewed for its slot position.
 */
package com.melralin.util;

import com.melralin.Alaskaki;
import com.melralin.ads.Ad;
import com.melralin.ads.AdRepository;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;

final class BannerImpressionCondition implements Condition
{
	final AdWebView ad;

	BannerImpressionCondition(final AdWebView ad)
	{
		this.ad = ad;
	}

	@Override
	public final boolean isSatisfied() throws ObservableException
	{
		final Ad bannerAd = ((AdRepository) Alaskaki.getConversationModel()).getAd(this.ad.adId);
		// An undecided visibility keeps the condition unsatisfied; any decided value, visible or
		// not, satisfies it.
		if (bannerAd.visibility == TriState.MAYBE)
		{
			return false;
		}
		if (bannerAd.visibility == TriState.YES)
		{
			// Rendered is recorded before Viewed, and both use the banner slot kind and this
			// view's position.
			Alaskaki.getConversationModel().getAdStore().trackAction(bannerAd, TrackAdAction.Rendered, TrackAdSlotKind.Banner, this.ad.adPosition);
			Alaskaki.getConversationModel().getAdStore().trackAction(bannerAd, TrackAdAction.Viewed, TrackAdSlotKind.Banner, this.ad.adPosition);
		}
		return true;
	}
}
