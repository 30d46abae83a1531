/*
 * Places an available ad at the second or third feed position, followed by a configured number of
 * older regular items. checkDone waits for the ad settings and the ad list, and finishes at once
 * when ads are off. Otherwise it picks an unrendered ad, starting the owner's adPrefetchMonitor
 * when none exists and scroll ads are on. A placement with scroll ads on records the ad ID in
 * pendingQuery and starts lastPositionedAdMonitor. When ads are on, the result is false whenever
 * no ad was available, unless a client ad takes the slot.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.Ad;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdUtils;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.feed.SponsoredAdFeedItem;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.List;
import java.util.Random;

final class SponsoredPostRepositionMonitor extends ConditionMonitor {
	final FeedsFragment owner;

	SponsoredPostRepositionMonitor(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean isDone = false;
		AttachmentItem adConfig = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adsEnabled");
		AttachmentItem adFreq = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("postFrequency");
		AttachmentItem scrollAdsEnableItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("scrollEnabled");
		AttachmentItem adUiSettings = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adUISettings");
		ObservableListValue adsOlv = Alaskaki.getConversationModel().getPostAds();

		// Unresolved settings or a pending ad list leave the monitor unfinished; ads switched off
		// end it.
		if((adsOlv.isPending()) || (adFreq.state == TriState.MAYBE) || (adConfig.state == TriState.MAYBE)
				|| (scrollAdsEnableItem.state == TriState.MAYBE)
				|| (adUiSettings.state == TriState.MAYBE)) {
			return isDone;
		}
		isDone = true;
		boolean enableAds = adConfig.json.optBoolean("value", false);
		if(!enableAds) {
			return isDone;
		}
		isDone = false;
		boolean scrollAdsEnabled = scrollAdsEnableItem.json.optBoolean("value", false);
		boolean showAdIn2nd3rdPos = false;

		Ad unrenderedAd = AdUtils.pickAvailableAd((List) adsOlv.get(), this.owner.adViewPool);

		// Prefetching starts only with scroll ads on; without them, a missing ad just leaves the
		// monitor unfinished.
		if((unrenderedAd == null) && scrollAdsEnabled) {
			// No unrendered ad available, start monitoring for one
			this.owner.adPrefetchMonitor.start();
		}

		showAdIn2nd3rdPos = (unrenderedAd != null);

		List<FeedItem> feeds = this.owner.allFeedsPool.getList();
		int feedsSize = feeds.size();

		// Insert the ad in 2nd/3rd post
		boolean foundLocationToInsert = false;
		boolean checkedFeeds = false;

		Random rand = this.owner.random;
		// nextInt(2) gives 0 or 1, so the target index is 1 or 2, logged one-based as 2 or 3.
		int insertPosition = 1 + (rand.nextInt(2));
		BbmLog.logInfoFor("Target position for unrendered ad is " + (insertPosition + 1),
				FeedsFragment.class, new Object[0]);
		if(feedsSize > 0 && adFreq.state == TriState.YES) {
			int adPostFrequency = adFreq.json.optInt("value", 0);
			int numValidFeedFound = 0;
			// Enough items must exist for the frequency after the target: e.g. frequency 3 at
			// index 2 needs at least 5 items.
			if(feedsSize >= (adPostFrequency + insertPosition)) {
				FeedItem insertPointFeed = feeds.get(insertPosition - 1); // List index starts from 0
				long timestampForInsert = insertPointFeed.timestamp - 1; // To stick it below feed after insert
				BbmLog.logDebugFor("Inserting Time stamp is " + timestampForInsert, FeedsFragment.class,
						new Object[0]);
				// ads can only be inserted sticking below the earliest post at insert position as the feeds are
				// sorted by timestamp
				for(int i = 0; i < feedsSize; i++) {
					checkedFeeds = true;
					FeedItem item = feeds.get(i);
					// Special items stop the scan when there is no ad, when they are fixed, or
					// when they are a sponsored post of a different ad; other special items are
					// passed over without counting.
					if(FeedsFragment.isSpecialItem(item)) {
						if(!showAdIn2nd3rdPos || FeedsFragment.isFixedItem(item)) {
							break;
						}
						if(FeedsFragment.isSponsoredPost(item)
								&& !TextUtils.equals(((SponsoredAdFeedItem) item).ad.id, unrenderedAd.id)) {
							break;
						}
					} else if(item.timestamp < timestampForInsert) {
						new StringBuilder("Found valid update at position = ").append(i + 1);
						BbmLog.init();
						numValidFeedFound++;
						BbmLog.init();
					} else {
						new StringBuilder("Skipping update at position = ").append(i + 1)
								.append(" with time stamp ").append(item.timestamp);
						BbmLog.init();
					}

					// Regular items count only when strictly older than the insert timestamp. E.g.
					// with frequency 3 and target index 1, items older than feeds[0]'s timestamp
					// minus 1 are counted until the third ends the scan with a match.
					if(adPostFrequency == numValidFeedFound) {
						foundLocationToInsert = true;
						break;
					}
				}
			}
		}

		if(foundLocationToInsert) {
			// With scroll ads on, a slot is used only while the list is at the top; otherwise
			// placement is abandoned for this check.
			if(scrollAdsEnabled && this.owner.listView.getFirstVisiblePosition() != 0) {
				foundLocationToInsert = false;
			}
		}

		if(foundLocationToInsert) {
			// In order to insert the ad in correct position, we are inserting the ad at last time stamp
			// before insertPosition.
			FeedItem insertPointFeed = feeds.get(insertPosition - 1); // List index starts from 0
			long insertTimestamp = insertPointFeed.timestamp - 1;

			if(showAdIn2nd3rdPos) {
				// Logging the impression at one less than the item above the slot places the ad
				// right under that item.
				FeedsFragment.logAdImpression(this.owner, unrenderedAd, insertTimestamp);
				BbmLog
						.logInfo("Scrolling SponsoredPostRepositionMonitor inserted the 2/3 ad "
								+ unrenderedAd.id + " at position " + insertPosition + " with timestamp "
								+ insertTimestamp);
				// ScrollAndInsertMonitor reads pendingQuery and finishes instead of placing the
				// same ad again.
				if(scrollAdsEnabled) {
					this.owner.pendingQuery = unrenderedAd.id;
					this.owner.lastPositionedAdMonitor.start();
				}
			} else {
				// With no ad, a client ad positioned at this timestamp reports a blank and
				// finishes.
				if(this.owner.adRequestMediator.hasNativeProvider() && FeedsFragment.positionClientAd(insertTimestamp)) {
					Alaskaki.getEventTracker().recordAdOpportunity(null);
					return true;
				}
				BbmLog
						.logInfo("Scrolling SponsoredPostRepositionMonitor Missed ad insert opportunity since no ad in cache");
			}
			// Records the opportunity with the ad, or with null when it was missed; the monitor is
			// done only if an ad was placed.
			Alaskaki.getEventTracker().recordAdOpportunity(unrenderedAd);
			isDone = showAdIn2nd3rdPos;
		} else {
			// With no slot found, an available ad, scroll ads on and a scan that ran start
			// lastPositionedAdMonitor and finish; every other case stays unfinished.
			if(!showAdIn2nd3rdPos) {
				isDone = false;
			} else if(scrollAdsEnabled && checkedFeeds) {
				BbmLog.logDebug("Scroll SponsoredPostRepositionMonitor tried to insert 2/3 but failed");
				this.owner.lastPositionedAdMonitor.start();
				isDone = true;
			} else {
				isDone = false;
			}
		}

		return isDone;
	}
}
