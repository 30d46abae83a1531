package com.melralin.ui.chats;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.Group;
import com.melralin.iceberg.LocalContact;
import com.melralin.messaging.ContactField;
import com.melralin.messaging.SyncTask;
import com.melralin.model.UserDataModel;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.Conversation;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.Message3;
import com.melralin.model.MessageContentType2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.MultiAvatarView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.ui.activities.CategoryResolver;
import com.melralin.ui.messages.MessageViewHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for sectioned chat search results. Each row is a SyncTask whose type picks the layout:
 * 100/102 conversation, 101 group conversation, 103 contact, 104 local contact, 105 group, 106
 * channel.
 */
public final class SearchResultsAdapter extends StickyGridAdapter {

	private Context activity;
	/**
	 * Every row type uses the same layout. The views are looked up once and kept in a holder
	 * stored as the view's tag, so binding a recycled row skips findViewById.
	 */
	@Override
	public final View createItemView(ViewGroup parent, int sectionNumber) {
		View view = LayoutInflater.from(Alaskaki.getInstance())
				.inflate(R.layout.list_item_search_result, parent, false);

		ChatListRowHolder holder = new ChatListRowHolder(this);
		holder.avatar = (MultiAvatarView)view.findViewById(R.id.chat_photo);
		holder.title = (InlineImageTextView)view.findViewById(R.id.result_title);
		holder.subtitle = (InlineImageTextView)view.findViewById(R.id.result_subtitle);
		holder.date = (TextView)view.findViewById(R.id.result_date);

		view.setTag(holder);
		return view;
	}

	/**
	 * Rows are recycled, so each branch sets visibility for all four views and the typeface is
	 * reset first. Otherwise a row could keep bold text or a date from the item it showed before.
	 */
	@Override
	public final void bindItemView(View view, Object item2)
			throws ObservableException {
		SyncTask t = (SyncTask) item2;

		ChatListRowHolder holder = (ChatListRowHolder) view.getTag();

		holder.title.setTypeface(null, Typeface.NORMAL);
		switch (t.type) {
		case 100:
		case 102:
		{
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			Conversation c = t.message;

			List<String> contactUris = c.participants;
			StringBuilder titleSb = new StringBuilder();
			List<Contact2> contacts = new ArrayList<Contact2>(contactUris.size());

			boolean hasSubject = !StringUtils.isEmpty(c.subject);
			for (int i = 0; i < contactUris.size(); i++) {
				contacts.add(Alaskaki.getAdsModel().getContact(contactUris.get(i)));
			}

			// The subject becomes the title only when the search matched on the subject. Otherwise
			// the title is built from participant names.
			if (hasSubject && t.kind == ContactField.Subject) {
				titleSb.append(c.subject);
			} else {
				for (int i = 0; i < contactUris.size(); i++) {
					Contact2 contact = contacts.get(i);

					String name = MessageTextHelper.getDisplayName(contact);
					// The participant whose uri equals t.description is moved to the front.
					// Participants A, B, C with B matching gives "B, A, C".
					if (contact.uri.equals(t.description)) {
						titleSb.insert(0,
								((i > 0 && !TextUtils.isEmpty(name)) ? name + ", "
										: name));
					} else {
						// Empty names get no separator, so they add nothing to the title.
						if (i > 0 && !TextUtils.isEmpty(name)) {
							titleSb.append(", ");
						}
						titleSb.append(name);
					}
				}
			}

			long lastMessage = c.lastMessageId;

			// For a message match, t.label carries the message id as a number. If it cannot be
			// parsed, the error is logged and the conversation's lastMessageId is used instead.
			if (t.kind == ContactField.Message) {
				String messageId = t.label;
				if (!TextUtils.isEmpty(messageId)) {
					try {
						lastMessage = Long.parseLong(messageId);
					} catch (NumberFormatException e) {
						AppLog.logError(e, "messageId was incorrect", new Object[0]);
					}
				}
			}

			Message2 message = Alaskaki.getAdsModel().getCachedMessage(
					MessageTextHelper.getLastPathSegment(c.conversationUri), lastMessage);
			Contact2 senderContact = Alaskaki.getAdsModel().getContact(message.senderUri);
			// For a channel owner the title is rebuilt from the channel name and the participants.
			// If there are no participants, the last sender's name is used.
			if (t.message.channelOwner) {
				String subscribers = titleSb.toString();
				titleSb.setLength(0);
				String ss = StringUtils.isEmpty(subscribers) ? MessageTextHelper
						.getDisplayName(senderContact) : subscribers;
				titleSb.append(String.format(activity.getString(R.string.channel_chats_list_item), t.content.name, ss));
			}
			String title = titleSb.toString();
			// Highlighting runs only when the match was on the name or subject, so other matches
			// show a plain title.
			if ((t.kind == ContactField.DisplayName)
					|| (t.kind == ContactField.Subject)) {
				title = StringUtils.highlightMatch(t.getText(),
						title);
			}

			if (contacts.size() == 0) {
				// for empty chats show only subject
				holder.avatar.setContent(R.drawable.default_avatar);
				if (t.message.channel || hasSubject) {
					holder.title.setHtmlText(title);
				} else {
					holder.title.setText(R.string.chats_empty_chat);
				}
			} else {
				// A channel the user does not own shows the channel's avatar; all other chats show
				// their participants.
				if (c.channel && !c.channelOwner) {
					holder.avatar.setContent(t.content);
				} else {
					holder.avatar.setContent(contacts);
				}
				holder.title.setHtmlText(title);
			}
			CharSequence spannable = MessageTextHelper.getMessageSpanned(
					activity, Alaskaki.getAdsModel(), message, (CategoryResolver) null, t.getText());
			holder.subtitle.setHtmlText(spannable);

			// a draft stored on the conversation replaces the message preview

			String draft = c.draft.optString("message");

			if (!TextUtils.isEmpty(draft)) {
				holder.subtitle.setText(draft);
			}

			// This first choice depends on direction. The checks after this block override it, so
			// they must stay after it.
			Drawable statusIndicator;
			if (message.incoming) {
				statusIndicator = MessageViewHelper.getBubbleDrawable(activity.getResources(), message, TextUtils.isEmpty(draft));
	            // An incoming message that is not yet Read makes the title bold.
	            if (message.status != MessageStatus2.Read) {
	                holder.title.setTypeface(null, Typeface.BOLD);
	            } else {
	                holder.title.setTypeface(null, Typeface.NORMAL);
	            }
			} else {
			    // For outgoing files and pictures, if the sender cannot be resolved or lacks the
			    // FileTransferStatus flag, the generic available icon is shown instead of a
			    // delivery status.
			    if (message.type == MessageType.PictureTransfer || message.type == MessageType.FileTransfer) {
                    Contact2 fileSender = null;

                    if (message.type == MessageType.PictureTransfer) {
                        // The picture transfer id comes from the ephemeral data when that is
                        // non-empty, else from the message field.
                        String id = (0 < message.ephemeral.length()) ? message.ephemeral
                                .optString("pictureTransferId")
                                : message.pictureTransferId;
                        FileTransfer2 transfer = Alaskaki.getAdsModel().getPictureTransfer(id);
                        fileSender = Alaskaki.getAdsModel().getContact(
                                transfer.userUri);
                    } else if (!TextUtils.isEmpty(message.fileTransferId)) {
                        FileTransfer transfer = Alaskaki.getAdsModel().getFileTransfer(
                                message.fileTransferId);
                        fileSender = Alaskaki.getAdsModel().getContact(
                                transfer.userUri);
                    }

                    if (null == fileSender
                            || !fileSender.hasFlag(ContactFlag.FileTransferStatus)) {
                        statusIndicator = activity
                                .getResources()
                                .getDrawable(R.drawable.ic_item_message_available);
                    } else {
                        statusIndicator = MessageViewHelper
                                .getMessageDrawable(activity.getResources(),
                                        message, draft, c);
                    }
                } else {
                    statusIndicator = MessageViewHelper.getMessageDrawable(
                            activity.getResources(), message, draft, c);
                }
			}

			// checking for types that have other icon for status
			if (message.type == MessageType.KeyExchange) {
				statusIndicator = MessageViewHelper.resolveStatusDrawable(activity.getResources(),
						message, statusIndicator);
				// The key exchange hint replaces the subtitle, including any draft set above.
				holder.subtitle.setText(ProtectionUtils
						.getKeyExchangeHint(message, activity));
			}
			if (message.type == MessageType.Expired) {
				statusIndicator = activity.getResources().getDrawable(
						R.drawable.ic_item_message_read);
			}
			if (message.type == MessageType.TextWithContext) {
				Message3 textMessageContext = Alaskaki.getAdsModel()
						.getMessageContext(message.textMessageContextId);
				if (textMessageContext != null
						&& textMessageContext.type == MessageContentType2.Screencap
						&& !message.incoming) {
					statusIndicator = activity.getResources().getDrawable(
							R.drawable.ic_item_message_read);
				}
			}
			// The icon is applied once, after all overrides above have run.
			MessageViewHelper.setStatusDrawable(activity.getResources(), holder.subtitle,
					statusIndicator);

			// A timestamp of zero or less hides the date.
			if (message.timestamp > 0) {
				holder.date.setText(DateFormatHelper.formatDateTime(activity, message.timestamp));
				holder.date.setVisibility(View.VISIBLE);
			} else {
				holder.date.setVisibility(View.GONE);
			}
			break;
		}
		case 106: {
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			ChannelInfo channelInfo = t.content;
			if (channelInfo != null) {
				holder.avatar.setContent(channelInfo);
				String title = StringUtils.highlightMatch(
						t.getText(), channelInfo.name);
				holder.title.setHtmlText(title);

				holder.subtitle.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
			break;
		}
		case 101: {
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			com.melralin.group.Conversation conv = t.picture;
			Group g = Alaskaki.getPresenceModel().getGroup(conv.groupUri);
			holder.avatar.setGroupContent(g, conv.defaultConversation);

			// The default conversation is titled by the group name alone. Other conversations
			// combine the group and conversation names.
			String title = conv.defaultConversation ? g.name : Alaskaki.getInstance().getResources().getString(
					R.string.chats_group_chat_item_title, g.name, conv.name);

			if (t.kind == ContactField.GroupName || t.kind == ContactField.GroupConversationName) {
				title = StringUtils.highlightMatch(t.getText(), title);
			}
			holder.title.setHtmlText(title);

			// A saved draft takes the place of the latest message preview.
			String draft = Alaskaki.getPresenceModel().getDraft(conv.uri);
			if (TextUtils.isEmpty(draft)) {
				long messageId = -1;

				String messageIdFromConversation = conv.latestChatId;

				// For a message match, t.label names the message to preview instead of the
				// conversation's latest one.
				if (t.kind == ContactField.GroupMessage) {
					messageIdFromConversation = t.label;
				}

				// A null or non-numeric id leaves messageId at -1, and then no message preview is
				// set.
				try {
					messageId = Long.parseLong(messageIdFromConversation);
				} catch (NumberFormatException e) {
				}

				if (messageId != -1) {
					// Group messages are looked up by a cache key made from the conversation uri's
					// last segment and the message id.
					com.melralin.group.Message2 m = Alaskaki.getPresenceModel()
							.getGroupMessage(
									UserDataModel
											.buildCacheKey(
													MessageTextHelper.getLastPathSegment(conv.uri),
													messageId));

					String label = GroupHelper.getMessageNotificationText(activity, m, m.body);
					String message = StringUtils.highlightMatch(t.getText(), label);

					holder.subtitle.setHtmlText(message);
				} else {
					holder.subtitle.setText("");
				}
			} else {
				holder.subtitle.setText(draft);
			}
			if (conv.updated) {
				MessageViewHelper.setStatusDrawable(activity.getResources(), holder.subtitle,
						activity.getResources().getDrawable(R.drawable.ic_item_message_unread));
				holder.title.setTypeface(null, Typeface.BOLD);
			} else {
				MessageViewHelper.setStatusDrawable(activity.getResources(), holder.subtitle,
						activity.getResources().getDrawable(R.drawable.ic_item_message_read));
				holder.title.setTypeface(null, Typeface.NORMAL);
			}
			// The draft icon must follow the read/unread icon so that it wins.
			if (!TextUtils.isEmpty(draft)) {
				MessageViewHelper.setStatusDrawable(activity.getResources(), holder.subtitle,
						activity.getResources().getDrawable(R.drawable.ic_item_message_draft));
			}
			if (conv.latestTimestamp > 0) {
				holder.date.setText(DateFormatHelper.formatDateTime(activity, conv.latestTimestamp));
				holder.date.setVisibility(View.VISIBLE);
			} else {
				holder.date.setVisibility(View.GONE);
			}

			break;
		}
		case 103: {
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			Contact2 contact = t.payload;
			if (contact != null) {
				holder.avatar.setContent(contact);
				String title = StringUtils.highlightMatch(
						t.getText(),
						MessageTextHelper.getDisplayName(contact));
				holder.title.setHtmlText(title);

				holder.subtitle.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
			break;
		}
		case 104: {
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			LocalContact localContact = t.iceberg;
			if (localContact != null) {
				holder.avatar.setContent(localContact);
				String title = StringUtils.highlightMatch(
						t.getText(), localContact.name);
				holder.title.setHtmlText(title);

				holder.subtitle.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
			break;
		}
		case 105: {
			holder.title.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.GONE);
			holder.avatar.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.GONE);

			Group group = t.contact;
			if (group != null) {
				holder.avatar.setContent(group);
				String title = StringUtils.highlightMatch(
						t.getText(), group.name);
				holder.title.setHtmlText(title);

				holder.subtitle.setVisibility(View.GONE);
				holder.date.setVisibility(View.GONE);
			}
			break;
		}
		}
	}

	@Override
	public final View getLoadingView() {
		// we use empty header view as loading view
		return new ListHeaderView(activity);
	}

	// non-modifying
	@Override
	public final Object getKey(Object item) {
		// Returns a stable identity per row type. Unknown types fall back to "error".
		SyncTask t = (SyncTask) item;

		String key = "error";
		switch (t.type) {
		case 100:
		case 102:
			key = t.message.conversationUri;
			break;
		case 101:
			key = t.picture.uri;
			break;
		case 103:
			key = t.payload.uri;
			break;
		case 104:
			key = t.iceberg.contactKey;
			break;
		case 105:
			key = t.contact.uri;
			break;
		case 106:
			key = t.content.uri;
			break;
		}
		return key;
	}

	/**
	 * The main thread executor delivers list updates on the UI thread. The context is kept for
	 * strings and resources during binding.
	 */
	public SearchResultsAdapter(Context context,
			ObservableValue<List<ListAndValue<SyncTask, Integer>>> list) {
		super(context, list, MainThreadExecutor.create());
		activity = context;
	}

	/**
	 * Maps section numbers to header labels. The right label shows the number of items in that
	 * section. Unknown sections get no new left label.
	 */
	@Override
	public final void bindHeaderView(View view, Object item) throws ObservableException {
		Integer section = (Integer) item;
		ListHeaderView headerView = (ListHeaderView)view;
		headerView.setContextMenuId(section);
		headerView.setAllowPykVisible(false);
		int sec = section;
		switch (sec) {
		case 1:
			headerView.setLeftLabel(activity.getString(R.string.chats));
			break;
		case 4:
			headerView.setLeftLabel(activity.getString(R.string.groups));
			break;
		case 2:
			headerView
					.setLeftLabel(activity
							.getString(R.string.outer_circle_category_bbm_contacts));
			break;
		case 3:
			headerView
					.setLeftLabel(activity
							.getString(R.string.outer_circle_category_phone_contacts));
			break;
		case 5:
			headerView.setLeftLabel(activity.getString(R.string.channels));
			break;
		}
		headerView.setRightLabel(this.getItemCountForKey(section));
	}
}
