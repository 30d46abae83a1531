/*
 * Builds the chat list. It merges the owner's channel conversations with group conversations from
 * the presence model, sorts them by a per-item key with the largest first, and may insert ads at
 * regular intervals. compute returns an empty list while group or ad conversations are still
 * pending. Sorting works on an index list through ChatListComparator. If ad insertion fails, the
 * plain sorted list is returned instead.
 */
package com.melralin.model;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.ads.AdUtils;
import com.melralin.ads.Ad;
import com.melralin.ads.ChatListAd;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.call.CallManager;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatListLoader extends ListLoader<ConversationItem> {
	final UserDataModel owner;

	ChatListLoader(final UserDataModel owner) {
		this.owner = owner;
	}

	@Override
	protected final List<ConversationItem> compute() throws ObservableException {
		final ObservableValue<List<Conversation>> channelsQuery = this.owner.getUnreadChannelList();
		final ObservableListValue<com.melralin.group.Conversation> groupConvListQuery = Alaskaki.getPresenceModel().getConversationValues();

		final List<Conversation> channelList = channelsQuery.get2();
		// The count includes group conversations that may be skipped later, so it serves only as a
		// capacity hint.
		final int numChatListItems = channelList.size() + groupConvListQuery.get2().size();
		ArrayList<ConversationItem> out = new ArrayList<>(numChatListItems);

		// Returning early means a partly loaded list is never shown; the caller gets an empty
		// list.
		if (groupConvListQuery.isPending() || Alaskaki.getAdsModel().getConversations().isPending()) return out;

		final ArrayList<Long> orderingByTime = new ArrayList<>(numChatListItems);

		// The current call peer is used below to pin that one-to-one conversation to the top.
		final String peerAddress = CallManager.getInstance(Alaskaki.getInstance()).getPeerAddress();

		for (Conversation conversation : channelList) {
			final List<String> participants = conversation.participants;
			// The first participant is treated as the peer; it is null when the list is missing or
			// empty, which turns off both the typing lookup and pinning.
			final String firstParticipant = participants != null && participants.size() > 0 ? participants.get(0) : null;
			// True only when the typing state for the key "participant|conversationUri" is YES.
			final boolean isPrivateUnread = firstParticipant != null
					&& Alaskaki.getAdsModel().getTypingUserConversationUri(firstParticipant + "|" + conversation.conversationUri) == TriState.YES;
			long orderByKey;
			ConversationItem item;
			if (conversation.channel) {
				ChannelInfo channel = Alaskaki.getAdsModel().getChannel(conversation.channelUri);
				item = new ConversationItem(conversation, channel, isPrivateUnread);
				orderByKey = item.getId();
			} else {
				item = new ConversationItem(conversation, isPrivateUnread);
				// A one-to-one chat with the call peer gets Long.MAX_VALUE so it sorts first. A
				// team chat with no messages (lastMessageId 0) gets MAX_VALUE - 1, just below it.
				// Everything else uses the item id.
				if (!conversation.conference  && firstParticipant != null && firstParticipant.equals(peerAddress)) {
					orderByKey = Long.MAX_VALUE;
				} else if (conversation.teamChat && conversation.lastMessageId == 0) {
					orderByKey = Long.MAX_VALUE - 1;
				} else {
					orderByKey = item.getId();
				}
			}
			out.add(item);
			orderingByTime.add(orderByKey);
		}
		
		for (int k = 0; k < groupConvListQuery.get2().size(); k++) {
			com.melralin.group.Conversation groupConversation = groupConvListQuery.get2().get(k);
			// Only conversations with a timestamp or marked as visible are listed. Skipped ones
			// add no key, so out and orderingByTime stay the same length and index i refers to the
			// same item in both.
			if (groupConversation.latestTimestamp > 0 || Alaskaki.getPresenceModel().isConversationVisible(groupConversation.uri)) {
				ConversationItem conversationItem;
				if (groupConversation.defaultConversation) {
					// Default conversations are labeled with their group's name.
					conversationItem = new ConversationItem(groupConvListQuery.get2().get(k), Alaskaki.getPresenceModel().getGroup(groupConversation.groupUri).name);
				} else {
					conversationItem = new ConversationItem(groupConvListQuery.get2().get(k));					
				}
				out.add(conversationItem);
				orderingByTime.add(conversationItem.getId());
			}
		}

		// sortOrder starts as 0..n-1. After sorting it lists positions by descending key; keys [3,
		// 8, 5] give [1, 2, 0].
		final int numEntries = orderingByTime.size();
		final ArrayList<Integer> sortOrder = new ArrayList<>(numEntries);

		for (int i = 0; i < numEntries; i++) {
			sortOrder.add(i);
		}

		ChatListComparator comparator = new ChatListComparator(this, orderingByTime);

		Collections.sort(sortOrder, comparator);

		// unsorted keeps the built items, and out is rebuilt from it in sorted order.
		List<ConversationItem> unsorted = out;
		out = new ArrayList<>();

		try {
			final int adsMinimumContactCount = Alaskaki.getConversationModel().getMinChatsRequired();
			// Ads are inserted only when loadingFlag is true, there are at least the minimum
			// number of chats, and both ads and chat-list ads are enabled.
			if (this.owner.loadingFlag.get2().booleanValue() && numEntries >= adsMinimumContactCount && Alaskaki.getConversationModel().areAdsEnabled() && Alaskaki.getConversationModel().isChatListEnabled()) {
				
				Alaskaki.getConversationModel().setProcessing(false);
				final List<Ad> ads = AdUtils.filterOrderedAds((List) Alaskaki.getConversationModel().getChatListAds().get2(), false);
				
				// Client ads fill slots for which no regular ad has the ordering index
	            final List<ChatListAd> clientAds = AdUtils.filterPositiveCreatives(Alaskaki.getConversationModel().clientAds.getItems());

				final int adsPerInterval = Alaskaki.getConversationModel().getChatFrequency();
				final int idx = ads.size();
				// idx counts the regular ads; numAds adds the client ads. With none, the plain
				// sorted list is produced.
				final int numAds = idx + clientAds.size();

				if (numAds == 0) {
					out.ensureCapacity(numEntries);
					for (int x = 0; x < numEntries; x++) {
						out.add(unsorted.get(sortOrder.get(x)));
					}
				} else {

					out.ensureCapacity(numEntries + numAds);

					// Slots are numbered from 1. Each slot takes the regular ad with that ordering
					// index, then the client ad with it, and otherwise stays empty.
					int orderingIndex = 1;
					final int adPosition = Alaskaki.getConversationModel().getInsertPosition(numEntries);

					AppLog.logDebug("Get ChatList ads - Insert ads %d, ", idx);					

					// adIndex counts conversations, not output positions. With insert position 3,
					// interval 5 and 12 entries, slots fall before sorted conversations 2 and 7,
					// and after the last one at x=12.
					int adIndex = Math.max(0, adPosition - 1);

					// x runs up to numEntries inclusive so that a slot falling just after the last
					// conversation can still be filled.
					for (int x = 0; x <= numEntries; x++) {
						if (x == adIndex) {
							boolean adFound = false;
							for (final Ad ad : ads) {
								if (AdUtils.getOrderingIndex(ad) == orderingIndex) {
									out.add(new ConversationItem(ad));
									adFound = true;

									AppLog.logDebug("Get ChatList ads - Added ad %s with orderingIndex=%d at pos=%d ", ad.id, orderingIndex, adIndex+ 1);

									break;
								}
							}
							
							if (!adFound) {
							// No regular ad for this slot, try a client ad.
								for (final ChatListAd clientAd : clientAds) {
									if (clientAd.orderingIndex == orderingIndex) {
										
										out.add(new ConversationItem(clientAd));
										
										AppLog.logDebug("Get ChatList ads- Added clientAd id=%s with orderingIndex=%d at pos=%d ", 
												clientAd.uniqueId, clientAd.orderingIndex, adIndex+1);
										break;
									}
								}
							}		
							// The slot moves on even when no ad was found, so an empty slot uses
							// up its ordering index without adding anything.
							adIndex += adsPerInterval;
							orderingIndex++;
						}
						
						if (x < numEntries) {
							out.add(unsorted.get(sortOrder.get(x)));
						}
					}
				}

			} else {
				out.ensureCapacity(numEntries);
				for (int x = 0; x < numEntries; x++) {
					out.add(unsorted.get(sortOrder.get(x)));
				}
			}
			
		} catch (Exception e) {
			// Any failure, including one from the ad sources or loadingFlag, clears out and
			// refills it with conversations only, so a list with only some of its ads is never
			// returned.
			AppLog.logError(e, "Get ChatList ads - Failed to insert ads");
			out.clear();
			out.ensureCapacity(numEntries);
			for (int x = 0; x < numEntries; x++) {
				out.add(unsorted.get(sortOrder.get(x)));
			}
		}

		return out;
	}
}
