/*
 * Transcript task that puts the finished group chat text on the clipboard as plain text and then
 * shows a chat-copied toast in the host activity.
 */
package com.melralin.ui.activities;

import android.content.ClipData;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class CopyChatAction extends ChatTranscriptTask {
    final GroupConversationActivity hostActivity;

    private CopyChatAction(GroupConversationActivity activity) {
      super(activity, (byte) 0);
      this.hostActivity = activity;
    }

    CopyChatAction(GroupConversationActivity activity, byte b) {
      this(activity);
    }

    @Override
    protected final void appendTranscript(StringBuilder chatAsString) {
      // "simple text" is only the clip's label; the transcript itself is the clip's text.
      ClipData clip = ClipData.newPlainText("simple text",chatAsString.toString());
      CommonUtils.setClipboardData(hostActivity,clip);
      CommonUtils.showToast(hostActivity, hostActivity.getString(R.string.chat_copied));

    }
  }
