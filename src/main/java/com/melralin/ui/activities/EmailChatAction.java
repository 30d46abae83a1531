/*
 * Transcript task that opens a chooser for sending the group chat by email. When
 * isEmailSubjectDefault is true the subject is just the group name; otherwise it is a formatted
 * string of the group name and the conversation name. The transcript becomes the email body.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.Conversation;
import com.melralin.group.Group;

final class EmailChatAction extends ChatTranscriptTask {
    final GroupConversationActivity hostActivity;

    private EmailChatAction(GroupConversationActivity activity) {
      super(activity, (byte) 0);
      this.hostActivity = activity;
    }

    EmailChatAction(GroupConversationActivity activity, byte b) {
      this(activity);
    }

    @Override
    protected final void appendTranscript(StringBuilder chatAsString) {
      // Start an email intent
      Conversation conversation = hostActivity.conversationState.get2();
      // The group is fetched again here; checkDone has already confirmed that it is loaded and
      // email-enabled before this method runs.
      Group group = Alaskaki.getPresenceModel().getGroup(conversation.groupUri);

      Intent emailIntent = new Intent(Intent.ACTION_SEND);

      // The message/rfc822 type aims the chooser at apps that handle email messages.
      emailIntent.setType("message/rfc822");
      String subject;
      if (hostActivity.isEmailSubjectDefault.get2()) {
        subject = group.name;
      } else {
        subject = String.format(
            hostActivity.getResources().getString(R.string.group_conversation_email_chat_subject),
            group.name, conversation.name);
      }
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_TEXT, chatAsString.toString());

      hostActivity.startActivity(Intent.createChooser(emailIntent, hostActivity.getResources().getString(
          R.string.group_conversation_slide_menu_email_chat)));
    }
  }
