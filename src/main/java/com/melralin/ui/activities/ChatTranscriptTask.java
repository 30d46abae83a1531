/*
 * Builds a plain-text transcript of the activity's group conversation and hands it to a subclass
 * through appendTranscript. checkDone loads each message by cache key and rewrites its body into
 * display text. It then resolves every sender contact and the group, and only after that formats a
 * header plus one line per message. Any message, contact or group that is still unresolved makes
 * it return false before appendTranscript runs, so subclasses only ever receive a complete
 * transcript.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Contact;
import com.melralin.group.Conversation;
import com.melralin.group.Group;
import com.melralin.group.Message2;
import com.melralin.group.MessageState;
import com.melralin.group.SystemMessageType;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class ChatTranscriptTask extends ConditionMonitor {
    final GroupConversationActivity activity;

    private ChatTranscriptTask(GroupConversationActivity activity) {
      this.activity = activity;
    }

    ChatTranscriptTask(GroupConversationActivity activity, byte b) {
      this(activity);
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
      Conversation conversation = activity.conversationState.get2();
      List<Message2> messages = new ArrayList<Message2>();
      Map<String, Contact> contacts = new HashMap<String, Contact>();
      long numMessages = conversation.numMessages;
      // latestChatId must parse as a long; a non-numeric id throws NumberFormatException out of
      // checkDone.
      long latestMessage = Long.parseLong(conversation.latestChatId);

      // Message ids run from latestMessage - numMessages + 1 up to latestMessage, oldest first;
      // for example, latest 50 with 3 messages loads ids 48, 49 and 50.
      for (long i = 1; i <= numMessages; i++) {
        Message2 message1 =
            Alaskaki.getPresenceModel().getGroupChat(String
                .valueOf(UserDataModel.buildCacheKey(MessageTextHelper.getLastPathSegment(
                    activity.conversationUri), latestMessage - numMessages + i)));
        // A single unloaded message ends the whole pass and discards everything gathered so far.
        if (message1 == null || message1.status == TriState.MAYBE) {
          return false;
        }
        // Deleted and recalled messages are left out of the transcript entirely.
        if (message1.state == MessageState.Deleted || message1.state == MessageState.Recalled) {
          continue;
        }
        // Text shown in the transcript; falls back to the message body.
        Context context = activity;
        String originalBody = message1.body;
        String text = null;
        if (message1 != null && context != null) {
          if (message1.state == MessageState.Recalled) {
            text = context.getString(R.string.conversation_message_recalled);
          } else if (message1.state == MessageState.Deleted) {
            text = Alaskaki.getInstance().getString(R.string.conversation_message_deleted);
          } else {
            switch (message1.type) {
              case Update:
                text = GroupHelper.getUpdateSnapshotText(context, message1);
                break;
              case Text:
                text = message1.body;
                break;
              case Sticker:
                text = context.getString(R.string.conversation_groups_alt_sticker_sent);
                break;
              case Photo:
                text = context.getString(R.string.conversation_groups_alt_picture_sent);
                break;
              case System:
                // A screenshot notice names the sender only when that contact's status is YES;
                // otherwise text stays null and the original body is used.
                if (message1.systemType == SystemMessageType.Screencap) {
                  Contact sender = Alaskaki.getPresenceModel().getContact(message1.senderUri);
                  if (sender.status == TriState.YES) {
                    text = context.getString(R.string.screenshot_detected, sender.displayName);
                  }
                }
                break;
              default:
                break;
            }
          }
        }
        // Types with no mapping, and mappings that produce empty text, fall back to the original
        // body.
        if (TextUtils.isEmpty(text)) {
          text = originalBody;
        }
        // The rewritten text replaces body on the message object returned by getGroupChat, not on
        // a copy made here.
        message1.body = text;
        messages.add(message1);
      }
      // Senders are resolved in a second pass and keyed by contact uri, so a sender who appears
      // many times is stored once.
      for (int i = 0; i < messages.size(); i++) {
        Contact contact = Alaskaki.getPresenceModel().getContact(messages.get(i).senderUri);
        if (contact.status == TriState.MAYBE) {
          return false;
        }
        contacts.put(contact.uri, contact);
      }

      Group group = Alaskaki.getPresenceModel().getGroup(conversation.groupUri);

      // Unless email is enabled for the group (YES), no transcript is produced and the task
      // reports that it is not done.
      if (group.emailEnabled != TriState.YES) {
        return false;
      }

      // The header format takes the group name, and a blank line separates it from the messages.
      StringBuilder chatAsString = new StringBuilder(String.format(
          activity.getResources().getString(R.string.group_conversation_email_chat_message_header),
          group.name));
      chatAsString.append("\n\n");
      // The first flag puts a newline between messages but none before the first or after the
      // last.
      boolean first = true;
      for (int i = 0; i < messages.size(); i++) {
        if (first) {
          first = false;
        } else {
          chatAsString.append("\n");
        }
        Contact contact = contacts.get(messages.get(i).senderUri);
        chatAsString.append(String.format(activity.getString(R.string.copy_chat_sender_message),
            contact.displayName, messages.get(i).body));
      }

      appendTranscript(chatAsString);
      return true;
    }

    /**
     * Receives the finished transcript only after every message, every contact and the group have
     * loaded.
     */
    protected abstract void appendTranscript(StringBuilder chatAsString);
  }
