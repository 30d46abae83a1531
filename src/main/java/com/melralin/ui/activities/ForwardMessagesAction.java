/*
 * Collects up to 400 recent messages of the open conversation, formats them as dated sender lines
 * and hands the text to a subclass's performAction. checkDone, the ConditionMonitor hook, reads
 * the conversation and its messages from the activity's objectStore and drops deleted or recalled
 * ones. It returns false while any kept message, or the sender of one, is still in the MAYBE
 * state. Only once everything is settled does it build the text and return performAction's result;
 * CopyTextAction and ShareByEmailAction supply that final step.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.model.Message2;
import com.melralin.model.MessageType;
import com.melralin.model.RecallStatus;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.DateFormatHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;

abstract class ForwardMessagesAction
  extends ConditionMonitor
{
  final ConversationActivity activity;

  private ForwardMessagesAction(ConversationActivity paramConversationActivity)
  {
    activity = paramConversationActivity;
  }

  ForwardMessagesAction(ConversationActivity paramConversationActivity, byte paramByte)
  {
    this(paramConversationActivity);
  }

  @Override
  protected final boolean checkDone()
    throws ObservableException
  {
    // str, the last path segment of the conversation URI, is the key passed with each computed id
    // to getCachedMessage.
    Conversation localConversation = activity.objectStore.getConversation(activity.conversationUri);
    String str = MessageTextHelper.getLastPathSegment(activity.conversationUri);
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    // Only the most recent 400 messages are collected
    long l = Math.min(localConversation.numMessages, 400L);
    for (long j = localConversation.numMessages - l; j < localConversation.numMessages; j += 1L)
    {
      // Maps j to a message id ending at lastMessageId. With numMessages 1000 and
      // lastMessageId 5000, j 600..999 reads ids 4601..5000.
      Message2 localMessage2 = activity.objectStore.getCachedMessage(str, j + localConversation.lastMessageId - localConversation.numMessages + 1L);
      // Keeps only messages that are neither deleted nor recalled. i records whether any kept
      // message still has trustLevel MAYBE, which leaves bool false.
      if (((localMessage2.type != MessageType.HighQualityPictureReq) || (localMessage2.recallStatus != RecallStatus.Recalled)) && (!localMessage2.deleted) && (localMessage2.recallStatus != RecallStatus.Recalled))
      {
        localArrayList.add(localMessage2);
        if (localMessage2.trustLevel == TriState.MAYBE) {
          i = 1;
        }
      }
    }
    boolean bool = false;
    // Second gate: if the sender of any kept message has status MAYBE, bool also stays false and
    // performAction is never called.
    if (i == 0)
    {
      Iterator localIterator = localArrayList.iterator();
      while (localIterator.hasNext())
      {
        Message2 localMessage1 = (Message2)localIterator.next();
        if (activity.objectStore.getUser(localMessage1.senderUri).status == TriState.MAYBE) {
          i = 1;
        }
      }
      if (i == 0)
      {
        StringBuilder localStringBuilder = new StringBuilder();
        // i is reused as a first-line flag, so a newline goes between entries but not before the
        // first. Three messages give line1\nline2\nline3.
        i = 1;
        Iterator localIterator2 = localArrayList.iterator();
        while (localIterator2.hasNext())
        {
          Message2 localMessage3 = (Message2)localIterator2.next();
          if (i != 0) {
            i = 0;
          } else {
            localStringBuilder.append("\n");
          }
          Contact2 localContact2 = activity.objectStore.getUser(localMessage3.senderUri);
          String str2 = MessageTextHelper.getNotificationSpanned(activity.getApplicationContext(), activity.objectStore, localMessage3, localContact2).toString();
          // Each line fills the forward_chat_sender_message format with the formatted timestamp,
          // the sender's displayName and the message's notification text.
          localStringBuilder.append(String.format(activity.getString(R.string.forward_chat_sender_message), new Object[] { DateFormatHelper.formatDateTime(activity, localMessage3.timestamp), localContact2.displayName, str2 }));
        }
        // When no messages were collected, for example with numMessages 0, the loop is skipped and
        // performAction still runs with an empty builder.
        bool = performAction(localStringBuilder);
      }
    }
    return bool;
  }

  /**
   * Subclasses receive the finished text and return whether they completed; that value becomes
   * checkDone's result.
   */
  protected abstract boolean performAction(StringBuilder paramStringBuilder)
    throws ObservableException;
}
