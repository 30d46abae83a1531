/*
 * Copies prepared conversation text to the clipboard. ForwardMessagesAction gathers and formats
 * the messages, and this subclass's performAction places the result on the clipboard and confirms
 * it with a toast.
 */
package com.melralin.ui.activities;

import android.content.ClipData;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;

final class CopyTextAction
  extends ForwardMessagesAction
{
  final ConversationActivity conversationActivity;

  /**
   * Passes the activity up to ForwardMessagesAction and also keeps its own reference for the
   * clipboard and toast calls.
   */
  private CopyTextAction(ConversationActivity paramConversationActivity)
  {
    super(paramConversationActivity, (byte) 0);
    conversationActivity = paramConversationActivity;
  }

  CopyTextAction(ConversationActivity paramConversationActivity, byte paramByte)
  {
    this(paramConversationActivity);
  }
  
  @Override
  protected final boolean performAction(StringBuilder paramStringBuilder)
    throws ObservableException
  {
    // The whole builder becomes one plain-text clip labeled "simple text". Returning true tells
    // checkDone that the action finished.
    ClipData localClipData = ClipData.newPlainText("simple text", paramStringBuilder.toString());
    CommonUtils.setClipboardData(conversationActivity, localClipData);
    CommonUtils.showToastWithGravity(conversationActivity, conversationActivity.getString(R.string.chat_copied), 17, 0, 0, 0);
    return true;
  }
}
