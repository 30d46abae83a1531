/*
 * A Condition that can first clear the ads model's cached ads, then returns false until the
 * enablePostAdPrefetch and adsEnabled globals and the post ads list have all resolved. Once they
 * have, it clears expired ads. If both globals are true and AdUtils.pickBestAd finds no post ad,
 * it sends a request for one ad, then returns true.
 */
package com.melralin.ads;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.UUID;

final class PrefetchCondition implements Condition {

	final boolean clearCacheFirst;

	final String adUnitId;

	final Context context;

	/**
	 * @param clearCacheFirst
	 *            Should clear the cached ads first
	 */
	PrefetchCondition(boolean clearCacheFirst, Context context) {
		this.clearCacheFirst = clearCacheFirst;
		// adUnitId is always null, so the ads request below passes null for it.
		this.adUnitId = null;
		this.context = context;
	}

	@Override
	public boolean isSatisfied() throws ObservableException {
		boolean reload = true;

		// This runs on every check, including checks that return false, so with clearCacheFirst
		// the cache is cleared on each check while waiting.
		if (clearCacheFirst) {
			Alaskaki.getAppModels().adsModel.clearAds(true);
		}

		// check settings
		AttachmentItem enablePrefetch =
				((AdRepository) Alaskaki.getConversationModel())
						.getGlobal("enablePostAdPrefetch");
		AttachmentItem globalAdsEnabledItem =
				((AdRepository) Alaskaki.getConversationModel())
						.getGlobal("adsEnabled");

		ObservableListValue<Ad> prefetchedPostAds = Alaskaki.getConversationModel().getPostAds();

		// Returns false while either global is MAYBE or the post ads are still pending. Expired ads
		// are cleared and a request considered only in the other case.
		if (enablePrefetch.state == TriState.MAYBE
				|| prefetchedPostAds.isPending()
				|| globalAdsEnabledItem.state == TriState.MAYBE) {
			reload = false;
		} else {
			((AdRepository) Alaskaki.getAppModels().adsModel).sendEvent(new ClearExpiredAdsEvent());
			boolean globalAdsEnabled = globalAdsEnabledItem.json.optBoolean("value", false);

			if (globalAdsEnabled && enablePrefetch.json.optBoolean("value", false)) {
				Ad previouslyFetchedAd = AdUtils.pickBestAd(prefetchedPostAds.get());
				if (previouslyFetchedAd == null) {
					AdUtils
							.sendAdsRequest(true, 0, UUID.randomUUID().toString(), adUnitId, 1, this.context, null);

					BbmLog.logInfo("Trying to prefetch an ad");
				}
			}
		}
		// True once all inputs have resolved, whether or not a request was sent.
		return reload;
	}

}
