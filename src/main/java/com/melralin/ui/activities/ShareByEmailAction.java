/*
 * Shares the prepared conversation text by email. ForwardMessagesAction builds the text, and this
 * performAction opens a chooser for a SEND intent that carries it as the body. The subject names
 * up to two participants and gives the current date. While the conversation or either looked-up
 * participant is still in the MAYBE state, it sends nothing and returns false, so checkDone
 * reports not done.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.DateUtilsCompat;
import com.melralin.util.TriState;

final class ShareByEmailAction
  extends ForwardMessagesAction
{
  final ConversationActivity conversationActivity;

  private ShareByEmailAction(ConversationActivity paramConversationActivity)
  {
    super(paramConversationActivity, (byte) 0);
    conversationActivity = paramConversationActivity;
  }

  ShareByEmailAction(ConversationActivity paramConversationActivity, byte paramByte)
  {
    this(paramConversationActivity);
  }
  
  @Override
  protected final boolean performAction(StringBuilder paramStringBuilder)
    throws ObservableException
  {
    Conversation localConversation = conversationActivity.conversationState.get2();
    boolean bool = false;
    if (localConversation.triState != TriState.MAYBE)
    {
      Intent localIntent = new Intent("android.intent.action.SEND");
      // The message/rfc822 type limits the chooser to apps that handle email messages.
      localIntent.setType("message/rfc822");
      int i = localConversation.participants.size();
      String str1 = DateUtilsCompat.formatDateWithFlags(conversationActivity, System.currentTimeMillis(), 20);
      String str2 = "";
      // This placeholder contact, with status NO, stands in for a missing second participant so
      // the MAYBE check passes. With zero participants it is also used as the first contact.
      Contact2 localContact2 = new Contact2();
      localContact2.status = TriState.NO;
      Contact2 localContact21;
      if (i > 0) {
        localContact21 = conversationActivity.objectStore.getUser(localConversation.participants.get(0));
      } else {
        localContact21 = localContact2;
      }

      if (i >= 2) {
        localContact2 = conversationActivity.objectStore.getUser(localConversation.participants.get(1));
      }

      if ((localContact21.status != TriState.MAYBE) && (localContact2.status != TriState.MAYBE))
      {
        String str3 = MessageTextHelper.getDisplayName(localContact21);
        if (i >= 2) {
          // str2 stays "" unless there are at least two participants.
          str2 = MessageTextHelper.getDisplayName(localContact2);
        }

        // Size 1 uses the two-participant subject with one name and the date. Size 2 uses the
        // three-participant subject with both names. Size 0 or 3 and up uses the multiple subject,
        // still with only the first two names; for size 0 the second name is "".
        if (i == 1) {
          localIntent.putExtra("android.intent.extra.SUBJECT", String.format(conversationActivity.getResources().getString(R.string.conversation_email_chat_subject_two_participants), str3, str1));
        } else if (i == 2) {
          localIntent.putExtra("android.intent.extra.SUBJECT", String.format(conversationActivity.getResources().getString(R.string.conversation_email_chat_subject_three_participants), str3, str2, str1));
        } else  {
          localIntent.putExtra("android.intent.extra.SUBJECT", String.format(conversationActivity.getResources().getString(R.string.conversation_email_chat_subject_multiple_participants), str3, str2, str1));
        }
        localIntent.putExtra("android.intent.extra.TEXT", paramStringBuilder.toString());
        conversationActivity.startActivity(Intent.createChooser(localIntent, conversationActivity.getResources().getString(R.string.group_conversation_slide_menu_email_chat)));
        // true is returned only after the chooser has been started.
        bool = true;
      }
    }
    return bool;
  }
}
