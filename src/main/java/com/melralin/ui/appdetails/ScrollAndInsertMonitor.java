/*
 * Places the next available ad into the feed while the user scrolls, once both ads and scroll ads
 * are enabled. checkDone scans a window of feed items starting scrollFreq above the last visible
 * row and counts a run of regular items. Once the run is long enough to leave scrollFreq items on
 * each side of a slot, it logs an impression at a timestamp one less than the item above the slot.
 * It then stores the ad ID in the owner's pendingQuery, which SponsoredPostRepositionMonitor also
 * sets and which stops this monitor from placing the same ad twice.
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

final class ScrollAndInsertMonitor extends ConditionMonitor {
	final FeedsFragment owner;

	ScrollAndInsertMonitor(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean isDone = false;
		AttachmentItem enableAds = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adsEnabled");
		AttachmentItem scrollAdEnabled = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("scrollEnabled");
		AttachmentItem scrollAdFreq = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("scrollFrequency");
		AttachmentItem adUiSettings = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("adUISettings");

		ObservableListValue adsOlv = Alaskaki.getConversationModel().getPostAds();
		List feeds = this.owner.allFeedsPool.getList();

		int feedsSize = feeds.size();
		// Unloaded settings, a pending ad list or an empty feed mean not done yet; past this point
		// the monitor reports done unless it ends without an ad.
		if((enableAds.state == TriState.MAYBE) || (scrollAdEnabled.state == TriState.MAYBE)
				|| (scrollAdFreq.state == TriState.MAYBE) || (adUiSettings.state == TriState.MAYBE)
				|| (adsOlv.isPending()) || (feedsSize == 0)) {
			return isDone;
		}

		isDone = true;
		boolean adEnable = enableAds.json.optBoolean("value", false);
		boolean adScrollEnable = scrollAdEnabled.json.optBoolean("value", false);

		if(!adEnable || !adScrollEnable) {
			return isDone;
		}

		Ad adToAdd = AdUtils.pickAvailableAd((List) adsOlv.get(), this.owner.adViewPool);

		if(null == adToAdd) {
			BbmLog.logDebug("Scrolling ScrollAndInsertMonitor no ad to add");
		}
		boolean isReadyToShowAd = null != adToAdd;
		// A pendingQuery equal to this ad's ID means the ad is already placed, so the monitor
		// finishes without scanning.
		if(isReadyToShowAd && TextUtils.equals(this.owner.pendingQuery, adToAdd.id)) {
			BbmLog
					.logError("Scrolling ScrollAndInsertMonitor We are adding same add that has already been added",
                            new Object[0]);
			return true;
		}

		int scrollFreq = scrollAdFreq.json.optInt("value", 0);
		// Example: a last visible position of 9 and scrollFreq 5 give a start of 5, a needed run
		// of 10, and a window ending at position 35.
		int numFeedsToCheck = scrollFreq * 2 + 20;
		// We start from the last visible feed
		int startPosition = this.owner.listView.getLastVisiblePosition() + 1 - scrollFreq;

		// When the start is clamped to the top, the items above the visible end count as the gap
		boolean startsAtTop = false;
		// Clamped start: with a last visible position of 2 and scrollFreq 5, the start of -2
		// becomes 0 and the needed run is 2 + 5 + 1 = 8, so the rows above the visible end fill
		// the gap.
		if(startPosition < 0) {
			startPosition = 0;
			startsAtTop = true;
		}

		int startFeedPosition = startPosition;
		int numberOfValidSpace = 0;
		int neededSpace = scrollFreq * 2;
		if(startsAtTop) {
			neededSpace = this.owner.listView.getLastVisiblePosition() + scrollFreq + 1;
		}

		boolean hasInsertedAdAndShouldUpdate = false;
		// Check and insert if needed
		BbmLog.logDebug("Scrolling ScrollAndInsertMonitor checking from " + startFeedPosition);

		while(startPosition >= 0 && startPosition < feedsSize
				&& startPosition <= startFeedPosition + numFeedsToCheck) {
			BbmLog.init();
			FeedItem item = (FeedItem) feeds.get(startPosition);
			if(FeedsFragment.isSpecialItem(item)) {
				// A non-fixed special item that is not a sponsored post, or that is this same ad,
				// counts as an ad already in place: the window grows by one and the slot shifts up
				// later. Any other special item breaks the run, and a run started at the top falls
				// back to 2 * scrollFreq.
				if(isReadyToShowAd && !FeedsFragment.isFixedItem(item)
						&& (!FeedsFragment.isSponsoredPost(item) || TextUtils.equals(((SponsoredAdFeedItem) item).ad.id, adToAdd.id))) {
					BbmLog.init();
					numFeedsToCheck++;
					hasInsertedAdAndShouldUpdate = true;
				} else {
					BbmLog.init();
					numberOfValidSpace = 0;
					if(startsAtTop) {
						neededSpace = scrollFreq * 2;// Reset needed space back
						startsAtTop = false;
					}
				}
			} else {
				numberOfValidSpace++;
				new StringBuilder("Scrolling ScrollAndInsertMonitor found a valid item at ").append(startPosition)
						.append(" numberOfValidSpace is ").append(numberOfValidSpace);
				BbmLog.init();
			}

			// Perform the insert if needed
			if(numberOfValidSpace == neededSpace) {
				// Slot example: a run of 10 ending at position 14 with scrollFreq 5 gives 14 - 5 +
				// 1 = 10, leaving five regular items on each side.
				int insertPosition = startPosition - scrollFreq + 1;
				if(hasInsertedAdAndShouldUpdate) {
					insertPosition--; // Compensate for the 1 inserted Ad
				}
				// A slot at the very top or past the end is rejected and the monitor finishes.
				if(insertPosition <= 0 || insertPosition >= feedsSize) {
					BbmLog
							.logError("Scrolling ScrollAndInsertMonitor fatal logic failure",
                                    new Object[0]);
					return true;
				}
				if(isReadyToShowAd) {
					// The ad takes a timestamp one less than the item above the slot, which places
					// it just below that item.
					long timestamp = ((FeedItem) feeds.get(insertPosition - 1)).timestamp - 1;
					FeedsFragment.logAdImpression(this.owner, adToAdd, timestamp);
					this.owner.pendingQuery = adToAdd.id;
					BbmLog
							.logInfo("Scrolling ScrollAndInsertMonitor Successfully inserted ad "
									+ this.owner.pendingQuery + " at " + insertPosition);
				} else {
					// Without an ad, a native provider that positions a client ad at this
					// timestamp records a blank opportunity and finishes; otherwise the missed
					// slot is recorded and false is returned.
					if(this.owner.adRequestMediator.hasNativeProvider() && FeedsFragment.positionClientAd(((FeedItem) feeds.get(insertPosition - 1)).timestamp - 1)) {
						Alaskaki.getEventTracker().recordAdOpportunity(null);
						return true;
					}
					new StringBuilder("Scrolling ScrollAndInsertMonitor Missed ad insert opportunity position=")
							.append(insertPosition).append(" since no ad in cache");
					BbmLog.init();
				}
				Alaskaki.getEventTracker().recordAdOpportunity(adToAdd); // use null when missed
				// opportunity
				return isReadyToShowAd;
			}
			startPosition++;
		}

		// The window ended without a long enough run; the result is true only when an ad was
		// available.
		return isReadyToShowAd;
	}
}
