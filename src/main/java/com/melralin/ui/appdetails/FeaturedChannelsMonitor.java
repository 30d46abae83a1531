/*
 * Maintains a stored set of three featured channel URIs, refreshing it from the featured-channel
 * list according to server settings and recent feed activity. checkDone waits for five settings,
 * the featured list, a non-empty feed and each stored channel's details; it gives false while any
 * of these is unresolved. It then keeps stored channels that still exist, are still featured and
 * are neither hidden nor blocked, and decides whether a full refresh is due. Finally it fills the
 * set back up to three with random picks. The app settings supply the stored URIs and the last
 * refresh time and receive the results.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.AdRepository;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Post2;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class FeaturedChannelsMonitor extends ConditionMonitor {
	final FeedsFragment owner;

	FeaturedChannelsMonitor(FeedsFragment owner) {
		this.owner = owner;
	}
	@Override
	protected final boolean checkDone() throws ObservableException {
		boolean isDone = false;

		AttachmentItem enabledItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("featuredChannelsFeedEnabled");
		AttachmentItem highActivityFreqItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("featuredChannelsFeedHighActivityFreq");
		AttachmentItem highActivityTimeFreqItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("featuredChannelsFeedHighActivityTimeFreq");
		AttachmentItem indexItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("featuredChannelsFeedIndex");
		AttachmentItem lowActivityTimeFreqItem = ((AdRepository) Alaskaki.getConversationModel())
				.getGlobal("featuredChannelsFeedLowActivityTimeFreq");

		if((enabledItem.state == TriState.MAYBE) || (highActivityFreqItem.state == TriState.MAYBE)
				|| (highActivityTimeFreqItem.state == TriState.MAYBE)
				|| (indexItem.state == TriState.MAYBE)
				|| (lowActivityTimeFreqItem.state == TriState.MAYBE)) {
			return isDone;
		}

		// A NO setting means the configuration is absent, so the monitor gives up and reports done
		// rather than waiting.
		if((enabledItem.state == TriState.NO) || (highActivityFreqItem.state == TriState.NO)
				|| (highActivityTimeFreqItem.state == TriState.NO)
				|| (indexItem.state == TriState.NO)
				|| (lowActivityTimeFreqItem.state == TriState.NO)) {
			BbmLog.logError("featured channel feed missing config", new Object[0]);
			return true;
		}

		boolean enabled = enabledItem.json.optBoolean("value");
		int highActivityFreq = highActivityFreqItem.json.optInt("value");
		// Time settings are multiplied by 1000 so they compare with millisecond clock values, e.g.
		// 3600 becomes 3,600,000.
		long highActivityTimeFreqInMs = highActivityTimeFreqItem.json
				.optLong("value") * 1000;
		int index = indexItem.json.optInt("value");
		long lowActivityTimeFreqInMs = lowActivityTimeFreqItem.json
				.optLong("value") * 1000;

		List feeds = this.owner.allFeedsPool.getList();
		int feedsSize = feeds.size();
		long now = System.currentTimeMillis();
		long lastTime = Alaskaki.getSettings().updateFeaturedChannelLastUpdatedTimestamp();

		if(!enabled) {
			BbmLog.logError("featured channel feed disabled but this should not be run", new Object[0]);
			return true;
		}

		if((highActivityFreq < 0) || (index < 0) || (highActivityTimeFreqInMs < 0)
				|| (lowActivityTimeFreqInMs < 0)) {
			BbmLog.logError("featured channel feed config is wrong, aborting", new Object[0]);
			return true;
		}

		ObservableListValue olv = this.owner.dataManager.getFeaturedChannels();

		if(olv.isPending() || (feedsSize == 0)) {
			return false;
		}

		// index must name an existing feed item because its timestamp is used below; a short feed,
		// or a featured list under three entries, ends the monitor without changes.
		if(index >= feedsSize) {
			BbmLog.logDebug("featured channel feed not enough updates");
			return true;
		}
		if(((List) olv.get()).size() < 3) {
			BbmLog.logError("featured channel list is smaller than 3", new Object[0]);
			return true;
		}

		HashSet<String> current = (HashSet<String>) Alaskaki.getSettings().updateFeaturedChannelUris();
		HashSet<String> latest = new HashSet();

		ArrayList allFeaturedChannels = new ArrayList();
		for(Post2 p : (List<Post2>) olv.get()) {
			allFeaturedChannels.add(p.uri);
		}

		boolean shouldUpdate = false;

		// A stored channel is kept only if it resolves, still appears in the featured list and is
		// neither hidden nor blocked; dropping any one forces an update. An unresolved channel
		// returns false so the check can run again once it loads.
		for(String channelId : current) {
			ChannelInfo resolvedChannel = this.owner.dataManager.getChannel(channelId);
			if(resolvedChannel.exists == TriState.MAYBE) {
				return false;
			}
			if(resolvedChannel.exists == TriState.NO) {
				shouldUpdate = true;
			} else if(!allFeaturedChannels.contains(channelId)) {
				shouldUpdate = true;
			} else if((resolvedChannel.hidden) || (resolvedChannel.blocked)) {
				shouldUpdate = true;
			} else {
				latest.add(channelId);
			}
		}

		long updateTime = 0L;
		boolean shouldFullUpdate = false;
		// A full refresh is due on the first run (lastTime 0), after the low-activity interval, or
		// after the shorter high-activity interval when the item at index highActivityFreq is
		// newer than the last refresh. E.g. with an 86,400,000 ms low interval and a last refresh
		// 90,000,000 ms ago, a full refresh runs.
		boolean latestBiggerThanCurrent = (feedsSize > highActivityFreq)
				&& (((FeedItem) feeds.get(highActivityFreq)).timestamp > lastTime);
		if((lastTime == 0)
				|| (now - lastTime > lowActivityTimeFreqInMs)
				|| (latestBiggerThanCurrent && (now - lastTime > highActivityTimeFreqInMs))) {
			shouldUpdate = true;
			shouldFullUpdate = true;
			// The insertion time saved later is one past the timestamp of the item at index.
			updateTime = ((FeedItem) feeds.get(index)).timestamp + 1;
		}

		if(shouldUpdate) {
			if(shouldFullUpdate) {
				// A full refresh discards the kept channels and picks all three again.
				latest = new HashSet();
			}
			ArrayList<String> all = new ArrayList();
			ArrayList<String> videoPosts = new ArrayList();
			ArrayList<String> nonVideoPosts = new ArrayList();
			for(Post2 post : (List<Post2>) olv.get()) {
				all.add(post.uri);
				if(post.hasVideoPost)
					videoPosts.add(post.uri);
				else {
					nonVideoPosts.add(post.uri);
				}
			}

			ArrayList<String> fallbacks = new ArrayList();

			boolean hasVideo = false;
			boolean hasNonVideo = false;

			// Kept channels are removed from the candidate lists so they cannot be picked twice,
			// and they record whether a video and a non-video channel are already present.
			for(String post : latest) {
				if(this.owner.dataManager.getFeaturedChannelInfo(post).hasVideoPost)
					hasVideo = true;
				else {
					hasNonVideo = true;
				}
				all.remove(post);
				videoPosts.remove(post);
				nonVideoPosts.remove(post);
			}

			// Each pass picks a video channel if none is present yet, then a non-video one, then
			// any; subscribed picks go to fallbacks instead of the set. E.g. with one kept video
			// channel and candidates {v2, n1, n2}, the next pick comes from {n1, n2}.
			while(latest.size() < 3) {
				// When candidates run out, the earliest fallbacks fill the remaining slots; too
				// few fallbacks ends the monitor without saving. E.g. with one slot left and
				// fallbacks [a, b], a is added.
				if(all.size() == 0) {
					int remaningToPick = 3 - latest.size();
					if((remaningToPick > 3) || (remaningToPick < 0) || (fallbacks.size() < remaningToPick)) {
						BbmLog.logError("Error in calculate featured channel post", new Object[0]);
						return true;
					}
					for(int i = 0; i < remaningToPick; i++)
						latest.add(fallbacks.get(i));
					break;
				}

				String id;
				if((!hasVideo) && (videoPosts.size() > 0))
					id = FeedsFragment.pickRandom(this.owner, videoPosts);
				else if((!hasNonVideo) && (nonVideoPosts.size() > 0))
					id = FeedsFragment.pickRandom(this.owner, nonVideoPosts);
				else {
					id = FeedsFragment.pickRandom(this.owner, all);
				}

				// A null pick ends the loop early, so fewer than three URIs may be saved.
				if(id == null) {
					BbmLog.logError(
							"Error in calculate featured channel post. No featured channel to pick.",
							new Object[0]);
					break;
				}

				// An unresolved subscription state returns false before anything is saved, so the
				// whole selection is redone on a later check.
				if(this.owner.dataManager.getSubscribedState(id) == TriState.MAYBE) {
					return false;
				}
				if(this.owner.dataManager.getSubscribedState(id) == TriState.YES) {
					fallbacks.add(id);
					all.remove(id);
					videoPosts.remove(id);
					nonVideoPosts.remove(id);
				} else {
					if(this.owner.dataManager.getFeaturedChannelInfo(id).hasVideoPost) {
						hasVideo = true;
						BbmLog.logDebug("Picked a video featured channel %s", id);
					} else {
						hasNonVideo = true;
						BbmLog.logDebug("Picked a non video featured channel %s", id);
					}
					latest.add(id);
					all.remove(id);
					videoPosts.remove(id);
					nonVideoPosts.remove(id);
				}
			}
			// Refresh timestamps change only on a full refresh; a partial update just replaces the
			// URI set.
			if(shouldFullUpdate) {
				Alaskaki.getSettings().setUpdateFeaturedChannelLastInsertingTimestamp(updateTime);
				Alaskaki.getSettings().setUpdateFeaturedChannelLastUpdatedTimestamp(System.currentTimeMillis());
			}
			Alaskaki.getSettings().setUpdateFeaturedChannelUris(latest);
		}

		return true;
	}
}
