/*
 * Binds one conversation entry of the chat list to a row. createView inflates list_item_chat and
 * caches its child views, bind fills those views from a ConversationItem, and onClick reports the
 * last bound item to the adapter's listener. createView must therefore run before bind, which
 * writes into the cached views. Non-group conversations build a title from the subject or
 * participant names, pick a leading icon from message direction, type and status, and then let an
 * active call override the text. Group conversations use the group name, a status text or the
 * latest message, and the updated flag.
 */
package com.melralin.ui.chats;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.call.CallManager;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Group;
import com.melralin.model.Conversation;
import com.melralin.model.ContactFlag;
import com.melralin.model.Contact2;
import com.melralin.model.FileTransfer;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.MessageStatus2;
import com.melralin.model.MessageType;
import com.melralin.model.PairingRequest;
import com.melralin.model.RecallStatus;
import com.melralin.model.UserDataModel;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.MultiAvatarView;
import com.melralin.ui.activities.ConversationItem;
import com.melralin.ui.activities.MessageItemType;
import com.melralin.util.CommonUtils;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a conversation chat list item to its view.
 */
public final class ChatListItemHolder implements View.OnClickListener, ItemDelegate {

  /**
   * Supplies the context, image loader and listener used by bind and onClick.
   */
  final ConversationListAdapter adapter;

  private MultiAvatarView avatar;
  private InlineImageTextView titleView;
  private InlineImageTextView messageView;
  private TextView dateView;
  private ImageView callIcon;
  private ProgressBar callProgress;
  /**
   * Written by bind and read by onClick. It stays null until the first accepted bind, and a bind
   * that returns early for a non-conversation item leaves the previous value in place.
   */
  private ConversationItem selectedItem;

  protected ChatListItemHolder(ConversationListAdapter adapter) {
    this.adapter = adapter;
  }


  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the returned view is
    // not yet attached.
    View itemRoot = inflater.inflate(R.layout.list_item_chat, parent, false);
    avatar = (MultiAvatarView) itemRoot.findViewById(R.id.chat_photo);
    titleView = (InlineImageTextView) itemRoot.findViewById(R.id.chat_title);
    messageView = (InlineImageTextView) itemRoot.findViewById(R.id.chat_message);
    dateView = (TextView) itemRoot.findViewById(R.id.chat_date);
    callIcon = (ImageView) itemRoot.findViewById(R.id.is_in_call_icon);
    callProgress = (ProgressBar) itemRoot.findViewById(R.id.in_call_progress_chats_tab);

    // The whole row is the click target; this holder receives the click and forwards selectedItem.
    itemRoot.setClickable(true);
    itemRoot.setOnClickListener(this);

    return itemRoot;
  }

  @Override
  public void recycle() {

  }

  @Override
  public void bind(Object object, int itemIndex) throws ObservableException {

    // Items of any other type are logged and skipped, so the row keeps whatever it showed before.
    ConversationItem item = (ConversationItem) object;
    if (item.type != MessageItemType.CONVERSATION) {
      AppLog.logError("Unexpected ChatList item type %s.", item.type.toString());
      return;
    }

    // Save selected item for onClick method.
    selectedItem = item;
    // Reset style for the view.
    titleView.setTypeface(null, Typeface.NORMAL);

    Resources res = Alaskaki.getInstance().getResources();
    // Non-group path: title, avatar, message text, icon, date and call state all come from the
    // Conversation and its last message.
    if(!item.isGroup) {
      Conversation conversation = item.conversation;
      List<String> participants = conversation.participants;

      StringBuilder nb = new StringBuilder();

      // A non-empty subject becomes the whole title, and participant names are then not appended.
      boolean hasSubject = !TextUtils.isEmpty(conversation.subject);
      if (hasSubject) {
        nb.append(conversation.subject);
      }

      // Contacts are still collected for every participant when there is a subject, because the
      // avatar is built from this list further down.
      List<Contact2> contacts = new ArrayList<Contact2>(participants.size());
      for (int j=0; j < participants.size(); j++) {
        Contact2 contact = Alaskaki.getAdsModel().getUser(participants.get(j));
        contacts.add(contact);
        if (hasSubject) {
          continue;
        }

        // A separator goes before a name only when it is not the first one and is non-empty; for
        // example, the names "Ann", "" and "Bo" give "Ann, Bo".
        String name = MessageTextHelper.getDisplayName(contact);
        if (j > 0 && !TextUtils.isEmpty(name)) {
          nb.append(", ");
        }
        nb.append(name);
      }

      // The message is looked up by the last path segment of the conversation URI plus
      // lastMessageId. Its fields are read below without a check, so this lookup must return a
      // message.
      Message2 msg = Alaskaki.getAdsModel().getLastMessage(
          MessageTextHelper.getLastPathSegment(conversation.conversationUri),
          conversation.lastMessageId
      );

      // Channel chats show the channel name and the last message sender's name.
      Contact2 sender = Alaskaki.getAdsModel().getUser(msg.senderUri);
      // For a channel owner, the title built so far becomes the sender part of the
      // channel_chats_list_item format together with the channel name. If that title is blank, the
      // last message sender's display name is used instead. item.group must be set here.
      if (item.conversation.channelOwner) {
        String senderName = nb.toString();
        nb.setLength(0);
        if (StringUtils.isBlank(senderName)) {
          senderName = MessageTextHelper.getDisplayName(sender);
        }
        nb.append(String.format(res.getString(R.string.channel_chats_list_item),item.group.channelName, senderName));
      }

      // With no participants the default avatar is shown: a non-channel row gets the empty-chat
      // text, while a channel row keeps the title text built above.
      if (participants.size() == 0) {
        avatar.setContent(R.drawable.default_avatar);
        if (!item.conversation.channel) {
          titleView.setText(R.string.chats_empty_chat);
        } else {
          titleView.setText(nb.toString());
        }

      } else {
        // Conversation content
        if (conversation.channel && !conversation.channelOwner) {
          avatar.setChannelContent(item.group, adapter.imageLoader);
        } else {
          avatar.setContent(contacts);
        }
        // Conversation title
        titleView.setText(nb.toString());
      }

      // Conversation message text
      if (!conversation.conference) {
        String senderUri = participants.size() > 0 ? participants.get(0) : null;

        // A private item shows the writing-a-message placeholder instead of the last message's
        // text.
        if(item.isPrivate) {
          messageView.setText(res.getString(R.string.conversation_is_writing_a_message));
        }
        else {
          messageView.setText(MessageTextHelper.getMessageSpanned(adapter.context, Alaskaki.getAdsModel(), msg));
        }

        if (senderUri != null) {
          Alaskaki.getAdsModel().getUser(senderUri);
        }
      } else {
        messageView.setText(MessageTextHelper.getMessageSpanned(adapter.context, Alaskaki.getAdsModel(), msg));
      }

      String draft = conversation.draft.optString("message");
      // A non-empty draft replaces whichever message text was set above.
      if (!TextUtils.isEmpty(draft)) {
        messageView.setText(draft);
      }

      // Icon shown beside the message text.
      Drawable sourceIcon = null;

      // The incoming icon is chosen in this order: draft, then Ping, then CallEvent, then picture
      // or file transfer, then read or unread, with separate broadcast variants.
      if (msg.incoming) {
        // For incoming message two cases:
        // - If there is a draft, show it regardless
        // - If last message of this conversation has not been read yet, bold the title.

        // If draft is not empty, always the draft icon, if there is not, show other icons.
        if (!TextUtils.isEmpty(draft)) {
          sourceIcon = res.getDrawable(R.drawable.ic_item_message_draft);
        } else if(msg.type == MessageType.Ping) {
          sourceIcon = res.getDrawable(R.drawable.ic_item_message_ping);
        } else if (msg.type == MessageType.CallEvent) {
          // If last msg was a call event, show the available icon
          sourceIcon = res.getDrawable(R.drawable.ic_item_message_available);
        } else if (msg.type == MessageType.PictureTransfer || msg.type == MessageType.FileTransfer) {
          sourceIcon = res.getDrawable(R.drawable.ic_item_message_file);
        } else if (msg.status == MessageStatus2.Read) {
          if(msg.type == MessageType.Broadcast ){
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_broadcast_read);
          } else {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_read);
          }
        } else {
          if(msg.type == MessageType.Broadcast ) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_broadcast_unread);
          } else {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_unread);
          }
        }

        // The title's text style is bolder if the last message is not marked as read.
        if (msg.status != MessageStatus2.Read) {
          titleView.setTypeface(null, Typeface.BOLD);
        } else {
          titleView.setTypeface(null, Typeface.NORMAL);
        }
      } else {
        // For outgoing message three cases:
        // - If there is a draft, show the draft icon
        // - If the last message was a recalled message, or a call event, show the available icon
        // - Otherwise, show status icon

        // Transfers to a contact without transfer status only get the available icon.
        boolean showStatusIcon = true;
        // For an outgoing transfer, the transfer's user is looked up. If there is no user, or the
        // user lacks the FileTransferStatus flag, the row gets the available icon and the status
        // table is skipped. A file transfer with an empty id leaves the user null and so takes
        // this path.
        if((msg.type == MessageType.PictureTransfer || msg.type == MessageType.FileTransfer)) {
          Contact2 user=null;
          if(msg.type == MessageType.PictureTransfer) {
            FileTransfer2 fileTransfer = Alaskaki.getAdsModel().getPicture(msg.pictureTransferId);
            user = Alaskaki.getAdsModel().getUser(fileTransfer.userUri);
          } else {
            String fileId = msg.fileTransferId;
            if(!TextUtils.isEmpty(fileId)) {
              FileTransfer fileTransfer = Alaskaki.getAdsModel().getFileTransfer(fileId);
              user = Alaskaki.getAdsModel().getUser(fileTransfer.userUri);
            }
          }
          if (user == null || !user.hasFlag(ContactFlag.FileTransferStatus)) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_available);
            showStatusIcon = false;
          }
        }
        if (showStatusIcon) {
          res = Alaskaki.getInstance().getResources();
          // Precedence for outgoing messages is draft, then a recalled message or call event, then
          // the delivery status below.
          if (!TextUtils.isEmpty(draft)) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_draft);
          } else if (msg.recallStatus == RecallStatus.Recalled || msg.type == MessageType.CallEvent) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_available);
          } else {
            // While a message is still sending, a broadcast shows the unread broadcast icon, a
            // transfer shows the file icon and anything else shows the sending icon.
            if(msg.status == MessageStatus2.Sending) {
              if(msg.type == MessageType.Broadcast) {
                sourceIcon = res.getDrawable(R.drawable.ic_item_message_broadcast_unread);
              } else if (msg.type == MessageType.PictureTransfer || msg.type == MessageType.FileTransfer) {
                sourceIcon=res.getDrawable(R.drawable.ic_item_message_file);
              } else {
                sourceIcon=res.getDrawable(R.drawable.ic_item_message_sending);
              }
            } else if(msg.status == MessageStatus2.Sent) {
              sourceIcon = res.getDrawable(R.drawable.ic_item_message_sent);
            } else if (msg.status == MessageStatus2.Read) {
              // In a conference, Read and Delivered both map to the read icon; a one-to-one chat
              // tells them apart with the r and delivered icons.
              if (conversation.conference) {
                sourceIcon = res.getDrawable(R.drawable.ic_item_message_read);
              } else {
                sourceIcon = res.getDrawable(R.drawable.ic_item_message_r);
              }
            } else if (msg.status == MessageStatus2.Delivered) {
              if (conversation.conference) {
                sourceIcon = res.getDrawable(R.drawable.ic_item_message_read);
              } else {
                sourceIcon = res.getDrawable(R.drawable.ic_item_message_delivered);
              }
            } else if (msg.status == MessageStatus2.Failed) {
              sourceIcon = res.getDrawable(R.drawable.ic_item_message_fail);
            } else if(msg.status == MessageStatus2.Pending) {
              sourceIcon = res.getDrawable(R.drawable.ic_item_message_clock);
            } else {
              // Statuses not listed above fall back to the available icon.
              sourceIcon = res.getDrawable(R.drawable.ic_item_message_available);
            }
          }
        }
      }

      // Key exchange messages get their own status icon and text.
      if (msg.type == MessageType.KeyExchange) {
        PairingRequest pairingRequest = ProtectionUtils.getKeyExchange(msg.userKeyExchangeId);
        // A failed exchange takes the fail icon before direction is considered; this requires the
        // request's status to be TriState.YES and isExchangeFailed to agree.
        if (pairingRequest.status == TriState.YES && ProtectionUtils.isExchangeFailed(pairingRequest)) {
          sourceIcon = res.getDrawable(R.drawable.ic_item_message_fail);
        } else if (msg.incoming) {
          if (msg.status == MessageStatus2.Read) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_read);
          } else {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_unread);
          }
        } else {
          // An outgoing status that matches none of these branches keeps the icon picked by the
          // general rules above.
          if(msg.status == MessageStatus2.Pending) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_clock);
          } else if(msg.status == MessageStatus2.Sending) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_sending);
          } else if(msg.status == MessageStatus2.Sent) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_sent);
          } else if (msg.status == MessageStatus2.Read) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_r);
          } else if (msg.status == MessageStatus2.Delivered) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_delivered);
          } else if (msg.status == MessageStatus2.Failed) {
            sourceIcon = res.getDrawable(R.drawable.ic_item_message_fail);
          }
        }

        messageView.setText(ProtectionUtils.getKeyExchangeHint(msg, adapter.context));
      }

      ConversationListAdapter.setLeadingDrawable(messageView, sourceIcon);

      // A timestamp of zero or below shows an empty date.
      if (msg.timestamp > 0) {
        dateView.setText(DateFormatHelper.formatDateTime(adapter.context, msg.timestamp));
      } else {
        dateView.setText("");
      }
      // Visibility is reset on every bind, so a call state shown for an earlier item does not
      // persist on this one.
      dateView.setVisibility(View.VISIBLE);
      callIcon.setVisibility(View.GONE);
      callProgress.setVisibility(View.GONE);

      // Set call icon only if it is a 1-1 voice call
      if (!conversation.conference && participants.size() > 0) {
        Contact2 contact = Alaskaki.getAdsModel().getUser(participants.get(0));
        CallManager callManager = CallManager.getInstance(adapter.context);
        boolean isInit = callManager.isActiveCallWithContact(contact);
        boolean isConnected = callManager.isConnectedToContact(contact);
        boolean isMuted = callManager.isMuted();
        long duration = callManager.getCallDuration();
        String status = null;
        // While a call to this contact is being set up, the spinner is shown and the text is
        // "calling" when the call state equals 2, otherwise "connecting".
        if (isInit) {
          callProgress.setVisibility(View.VISIBLE);
          if (callManager.getCallState() == 2) {
            status = adapter.context.getString(R.string.voicecall_status_calling);
          } else {
            status = adapter.context.getString(R.string.voicecall_status_connecting);
          }
        } else if (isConnected) {
          // Once connected, the spinner is hidden and the formatted duration is shown, using the
          // mute variant of the text when the call is muted.
          callProgress.setVisibility(View.GONE);
          status = adapter.context.getString(isMuted ? R.string.voicecall_status_duration_while_mute
              : R.string.voicecall_status_duration, CommonUtils.formatDurationMillis(duration));
        }
        // Any call status replaces the date with the call icon and overrides the message text and
        // icon set above, including a draft or key exchange hint.
        if (status != null) {
          dateView.setVisibility(View.GONE);
          callIcon.setVisibility(View.VISIBLE);
          messageView.setText(status);
          ConversationListAdapter.setLeadingDrawable(messageView, res.getDrawable(R.drawable.ic_item_message_available));
        }
      }
    } else {
      // Groups conversation
      com.melralin.group.Conversation conv = item.contact;
      Group group = Alaskaki.getPresenceModel().getGroup(conv.groupUri);

      avatar.setGroupContent(group, conv.defaultConversation);
      // Conversation title
      if (conv.defaultConversation) {
        titleView.setText(group.name);
      } else {
        titleView.setText(res.getString(R.string.chats_group_chat_item_title, group.name,
            conv.name));
      }

      // A non-empty status text is shown instead of the latest message.
      String statusText = Alaskaki.getPresenceModel().getStatusText(conv.uri);
      if (!TextUtils.isEmpty(statusText)) {
        messageView.setText(statusText);
      } else {
        // Last message
        String conversationUri = MessageTextHelper.getLastPathSegment(conv.uri);
        // latestChatId must hold a decimal long; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        long chatId = Long.parseLong(conv.latestChatId);
        // The cache key combines the last path segment of the conversation URI with the chat id,
        // and is used to fetch the cached latest message.
        String key = UserDataModel.buildCacheKey(conversationUri, chatId);
        com.melralin.group.Message2 lastMessage = Alaskaki.getPresenceModel().getLatestMessage(key);

        messageView.setText(
            GroupHelper.getMessageNotificationText(adapter.context, lastMessage, conv.latestMessage));
      }

      // Set different icon for updated chat.
      if (conv.updated) {
        ConversationListAdapter.setLeadingDrawable(messageView, res.getDrawable(R.drawable.ic_item_message_unread));
        titleView.setTypeface(null, Typeface.BOLD);
      } else {
        ConversationListAdapter.setLeadingDrawable(messageView, res.getDrawable(R.drawable.ic_item_message_read));
        titleView.setTypeface(null, Typeface.NORMAL);
      }

      // When a status text is shown, the draft icon replaces the read or unread icon, while the
      // title style set above stays.
      if (!TextUtils.isEmpty(statusText)) {
        ConversationListAdapter.setLeadingDrawable(messageView, res.getDrawable(R.drawable.ic_item_message_draft));
      }

      if (conv.latestTimestamp > 0) {
        dateView.setText(DateFormatHelper.formatDateTime(adapter.context, conv.latestTimestamp));
      } else {
        dateView.setText("");
      }
      // Group rows never show call state, so the call views are hidden here.
      dateView.setVisibility(View.VISIBLE);
      callIcon.setVisibility(View.GONE);
      callProgress.setVisibility(View.GONE);
    }

  }

  @Override
  public void onClick(View v) {
    // Nothing is reported when no listener is set or no conversation has been bound yet.
    if (adapter.listener != null && selectedItem != null) {
      adapter.listener.onItemSelected(selectedItem);
    }
  }
}
