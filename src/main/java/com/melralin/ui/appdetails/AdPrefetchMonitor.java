/*
 * Decides, on each check, whether post-ad prefetching still needs work for the owning feed
 * fragment. checkDone first waits until six ad settings from the conversation model and the
 * post-ad list are resolved. It then clears expired ads. Next it stops if ads are off or scroll
 * ads are on; otherwise it asks the fragment to request an ad, and prefetches when no unrendered
 * ad remains. A false result means not done yet, which after loading comes from the TRY_AGAIN
 * outcome.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.Ad;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdUtils;
import com.melralin.ads.ClearExpiredAdsEvent;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.List;

final class AdPrefetchMonitor extends ConditionMonitor {
	final FeedsFragment owner;

	AdPrefetchMonitor(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean enableAds = false;
		AttachmentItem adEnableItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adsEnabled");
		AttachmentItem enableAdsWaterfalling = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("enablePostAdPrefetch");
		AttachmentItem adFreqItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("postFrequency");
		AttachmentItem lastRequestedAdItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("lastRequestedAd");
		AttachmentItem scrollAdsItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("scrollEnabled");
		AttachmentItem adUiSettings = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adUISettings");

		ObservableListValue adsOlv = Alaskaki.getConversationModel().getPostAds();
		// Any setting still MAYBE, or a pending ad list, means the data is not loaded yet, so
		// nothing is cleared, requested or prefetched on this pass.
		if((enableAdsWaterfalling.state == TriState.MAYBE) || (adsOlv.isPending())
				|| (adFreqItem.state == TriState.MAYBE) || (lastRequestedAdItem.state == TriState.MAYBE)
				|| (adEnableItem.state == TriState.MAYBE) || (scrollAdsItem.state == TriState.MAYBE)
				|| (adUiSettings.state == TriState.MAYBE)) {
			return false;
		}

		((AdRepository) Alaskaki.getAppModels().adModel).sendEvent(new ClearExpiredAdsEvent());

		// Ads are turn off completely and we don't want to fetch any ads
		enableAds = adEnableItem.json.optBoolean("value", false);
		// Expired ads have already been cleared here even when ads are off; a missing "value"
		// defaults to false and so counts as disabled.
		if(!enableAds) {
			return true;
		}

		boolean scrollAdEnabled = scrollAdsItem.json.optBoolean("value", false);
		// With scroll ads on, this monitor neither requests nor prefetches and simply finishes.
		if(scrollAdEnabled) {
			return true;
		}

		boolean monitorComplete = false;
		// With post-ad prefetch enabled, the request and prefetch happen only when no best ad can
		// be picked; an existing ad finishes the monitor.
		if(enableAdsWaterfalling.json.optBoolean("value", false)) {
			List<Ad> adArray = (List) adsOlv.get();
			Ad adToRender = AdUtils.pickBestAd(adArray);

			// If no unrendered ads remaining in the ad list, then lets try to prefetch
			if(adToRender == null) {
				BbmLog.logInfoFor("Could not find an unrendered ad", FeedsFragment.class, new Object[0]);
				RequestStatus adFetchResult = FeedsFragment.requestAdIfNeeded(this.owner, adFreqItem, lastRequestedAdItem);
				BbmLog.logInfoFor("Tried to force an ad request with result=" + adFetchResult,
						FeedsFragment.class, new Object[0]);
				// REQUEST_NOT_SENT prefetches and finishes, REQUEST_SENT finishes without
				// prefetching, and TRY_AGAIN prefetches but stays unfinished so a later check can
				// try the request again.
				switch(adFetchResult) {
				case REQUEST_NOT_SENT:
					AdUtils.prefetchAds(this.owner.context, false);
					BbmLog.logInfoFor("Prefetched an ad since no unrendered ads", FeedsFragment.class, new Object[0]);
					monitorComplete = true;
					break;
				case REQUEST_SENT:
					monitorComplete = true;
					break;
				case TRY_AGAIN:
					AdUtils.prefetchAds(this.owner.context, false);
					BbmLog.logInfoFor("Prefetched an ad since no unrendered ads", FeedsFragment.class, new Object[0]);
					monitorComplete = false;
					break;
				}

			} else {
				monitorComplete = true;
			}
		} else {
			// With prefetch disabled, only the request is tried, using the frequency and
			// last-request settings, with no prefetch; TRY_AGAIN keeps the monitor open.
			RequestStatus adFetchResult = FeedsFragment.requestAdIfNeeded(this.owner, adFreqItem, lastRequestedAdItem);
			BbmLog.logInfoFor("Tried to force an ad with result=" + adFetchResult, FeedsFragment.class,
					new Object[0]);
			switch(adFetchResult) {
			case REQUEST_NOT_SENT:
			case REQUEST_SENT:
				monitorComplete = true;
				break;
			case TRY_AGAIN:
				monitorComplete = false;
				break;
			}
		}

		return monitorComplete;
	}
}
