/*
 * Builds the flat list of conversation rows from two inputs: the conversations returned by
 * getUnreadChannelList and the group conversations of the GroupRepository. It runs as a
 * Computation over a ConversationCache and ends every run by storing a new list there. When the
 * Alaskaki instance is null or either group list is pending, that list is empty. Otherwise regular
 * conversations come first, then group conversations with at least one message. Each row gets a
 * title, preview text, a read flag and a status URI chosen from the message's state.
 */
package com.melralin.providers;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Computation;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.group.Group;
import com.melralin.group.GroupRepository;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.d.a.listing.RemoteList;
import com.melralin.util.GroupHelper;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class ConversationListComputer implements Computation {
    /**
     * Cache whose conversations field receives the computed list on every run.
     */
    final ConversationCache list;

    ConversationListComputer(final ConversationCache cache) {
        this.list = cache;
    }

    @Override
    public final void compute() throws ObservableException {
        final ConversationCache list = this.list;
        final long currentTimeMillis = System.currentTimeMillis();

		final UserDataModel alaskaModel = Alaskaki.getAdsModel();
		final ObservableValue<List<Conversation>> unreadChannelObservable = alaskaModel.getUnreadChannelList();
        final GroupRepository presenceModel = Alaskaki.getPresenceModel();
        final ObservableListValue inputGroup = presenceModel.getGroupsValue();
        final List<Conversation> conversations = unreadChannelObservable.get2();
        final List<com.melralin.group.Conversation> groupConversations = (List<com.melralin.group.Conversation>)inputGroup.get2();
        // Used only as initial capacity; group conversations without messages are skipped later,
        // so the list can end up smaller.
        final int resultSize = groupConversations.size() + conversations.size();

        final ArrayList<ConversationListItem> items = new ArrayList<>(resultSize);
        Alaskaki alaskaki = Alaskaki.getInstance();
        RemoteList groupList = (RemoteList)presenceModel.getGroupListValue();
        BbmLog.logDebug("ObservableConversationList.compute: normal chats size=" + conversations.size() + " group chats inputGroup.isPending=" + inputGroup.isPending() + " size=" + groupConversations.size() + " resultSize=" + resultSize + " groupList.isPending=" + groupList.isPending());

        // Rows are built only when the instance exists and neither group list is pending;
        // otherwise the empty list is still stored, so readers get no rows rather than a partial
        // list.
        if (alaskaki != null && !inputGroup.isPending() && !groupList.isPending()) {
            final Context applicationContext = alaskaki.getApplicationContext();
            final String currentUserUri = alaskaModel.getCurrentUserUri();
            final Contact2 contact = alaskaModel.getContact(currentUserUri);
            final StringBuilder sb = new StringBuilder();

			// Title rule: one participant gives that participant's resolved name; otherwise the
			// subject, or when it is blank the comma-joined names, e.g. "Ann, Bo, Cy". No
			// participants and a blank subject give an empty title.
			for (final Conversation conversation : conversations) {
                String display_name;
                final int size = conversation.participants.size();
                switch (size) {
					case 1: {
						display_name = ConversationCache.resolveDisplayName(alaskaModel, currentUserUri, contact, conversation.participants.get(0));
						break;
					}
					default: {
                        int i = 0;
                        if (StringUtils.isBlank(conversation.subject)) {
							// The builder is shared across conversations, so it is reset before
							// each join.
							sb.setLength(0);

							while (i < size) {
                                if (i > 0) {
                                    sb.append(", ");
                                }
                                sb.append(ConversationCache.resolveDisplayName(alaskaModel, currentUserUri, contact, conversation.participants.get(i)));
                                ++i;
                            }
							display_name = sb.toString();
						} else {
							display_name = conversation.subject;
						}
						break;
					}
				}
                String subject_tmp = display_name;

                // The message is looked up by the conversation id, taken from the last path
                // segment of its URI, and by the last message id. Its fields are read directly
                // below.
                final Message2 cachedMessage = alaskaModel.getCachedMessage(MessageTextHelper.getLastPathSegment(conversation.conversationUri), conversation.lastMessageId);
                final MessageStatus2 status = cachedMessage.status;
                String statusUri;

                // Incoming messages map only Delivered and Read to a status URI; outgoing ones map
                // Delivered, Failed, Pending, Read, Sending and Sent; any other status leaves it
                // null.
                if (cachedMessage.incoming) {
					if (status == MessageStatus2.Delivered) {
						statusUri = "content://com.zennonix/Conversations/2130838136";
					} else if (status == MessageStatus2.Read) {
						statusUri = "content://com.zennonix/Conversations/2130838133";
					} else {
						statusUri = null;
					}
                } else {
					if (status == MessageStatus2.Delivered) {
						statusUri = "content://com.zennonix/Conversations/2130838124";
					} else if (status == MessageStatus2.Failed) {
						statusUri = "content://com.zennonix/Conversations/2130838127";
					} else if (status == MessageStatus2.Pending) {
						statusUri = "content://com.zennonix/Conversations/2130838123";
					} else if (status == MessageStatus2.Read) {
						statusUri = "content://com.zennonix/Conversations/2130838131";
					} else if (status == MessageStatus2.Sending) {
						statusUri = "content://com.zennonix/Conversations/2130838134";
					} else if (status == MessageStatus2.Sent) {
						statusUri = "content://com.zennonix/Conversations/2130838135";
					} else {
						statusUri = null;
					}
                }

                ConversationListItem item;

                // On every branch a row counts as read when its message is Read or outgoing.
                // Channel rows also ask the model to load the channel and show the raw message
                // text.
                if (conversation.channel) {
					alaskaModel.loadChannel(conversation.channelUri);
                    item = new ConversationListItem(conversation, subject_tmp, cachedMessage.message, cachedMessage.status == MessageStatus2.Read || !cachedMessage.incoming, statusUri, (byte)0);
				}
				else if (cachedMessage.trustLevel == TriState.YES) {
					final String senderUri = cachedMessage.senderUri;
					String display_message = "";
					// Raw text is used only for a Text message that is not recalled, not ephemeral
					// and not empty; anything else goes through the notification text helper, with
					// no contact and the sender URI.
					if (cachedMessage.type == MessageType.Text && cachedMessage.recallStatus == RecallStatus.Unspecified && !MessageTextHelper.isEphemeral(cachedMessage) && !cachedMessage.message.isEmpty()) {
						display_message = cachedMessage.message;
					}else{
						display_message = MessageTextHelper.getNotificationSpanned(applicationContext, alaskaModel, cachedMessage, (Contact2) null, senderUri).toString();
					}
                    item = new ConversationListItem(conversation, subject_tmp, display_message, cachedMessage.status == MessageStatus2.Read || !cachedMessage.incoming, statusUri);
				}
				else {
					item = new ConversationListItem(conversation, subject_tmp, "", cachedMessage.status == MessageStatus2.Read || !cachedMessage.incoming, statusUri);
				}
                items.add(item);
            }

            groupList.isPending();

			for (int i = 0; i < groupConversations.size(); ++i) {
                final com.melralin.group.Conversation groupConversation = groupConversations.get(i);
                final Group group = (Group)groupList.findElement(groupConversation.groupUri);
                if (groupConversation.numMessages > 0L) {
                    // The key combines the last path segment of the conversation URI with
                    // latestChatId parsed as a long, so a non-numeric id throws
                    // NumberFormatException.
                    final com.melralin.group.Message2 messageByKey = Alaskaki.getPresenceModel().getMessageByKey(UserDataModel.buildCacheKey(MessageTextHelper.getLastPathSegment(groupConversation.uri), Long.parseLong(groupConversation.latestChatId)));
                    // Group rows pick one of two status URIs by the updated flag and count as read
                    // only when not updated.
                    final String statusUri = groupConversation.updated ? "content://com.zennonix/Conversations/2130838136" : "content://com.zennonix/Conversations/2130838133";
                    String title;
                    // The general discussion is titled by the group name alone; others format
                    // chats_group_chat_item_title with group and conversation names.
                    if (groupConversation.generalDiscussion) {
                        title = group.name;
                    }else{
                    	title = Alaskaki.getInstance().getResources().getString(R.string.chats_group_chat_item_title, group.name, groupConversation.name);
					}
                    // Inactive means no positive latest timestamp and no setting stored for the
                    // conversation URI.
                    final boolean inactive = groupConversation.latestTimestamp <= 0L && !presenceModel.hasSetting(groupConversation.uri);

                    items.add(new ConversationListItem(groupConversation, title, GroupHelper.getMessageNotificationText(applicationContext, messageByKey, messageByKey.body), !groupConversation.updated, statusUri, inactive));
                }
            }

			final long doneTimeMillis = System.currentTimeMillis();
            BbmLog.logDebug("ObservableConversationList.compute: done took " + (doneTimeMillis - currentTimeMillis) + " ms, size=" + items.size() + " done=" + doneTimeMillis + " result.size=" + items.size() + " groupList.size()=" + groupList.size2());
        } else {
			BbmLog.logDebug("ObservableConversationList.compute: lists not ready yet  alaska=" + alaskaki + " inputGroup.isPending()=" + inputGroup.isPending() + " groupList.isPending()=" + groupList.isPending() + " groupList.size()=" + groupList.size2());
        }

		// Set on both branches, replacing the previous list rather than editing it.
		list.conversations = items;
    }
}
