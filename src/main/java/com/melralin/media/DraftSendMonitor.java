/*
 * checkDone runs each time the ConditionMonitor evaluates. Observable reads made during it are
 * collected as the monitor's sources, so a change to any of them triggers another check. Returning
 * true stops the monitor; false keeps it listening.
 */
package com.melralin.media;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Conversation;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

/**
 * Waits until the conversation's draft is cleared, or the conversation turns
 * out not to exist, and then finishes the activity with the compressed video.
 */
final class DraftSendMonitor extends ConditionMonitor {

    final VideoActivity activity;

    DraftSendMonitor(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkDone() throws ObservableException {
        Conversation conversation = Alaskaki.getAdsModel().getConversation(activity.conversationId);
        // YES with a non-empty draft message keeps waiting, and any state other than YES or NO
        // also falls through to false.
        if (conversation.triState == TriState.YES) {
            if (TextUtils.isEmpty(conversation.draft.optString("message"))) {
                AppLog.logInfo("Draft cleared, sending video");
                // Passes the current input text, run through StringUtils.trimTrailingWhitespace,
                // as the comment alongside compressedPath.
                activity.finishWithResult(activity.compressedPath,
                        StringUtils.trimTrailingWhitespace(activity.inputPanel.getMessageInput()
                                .getText().toString()));
                return true;
            }
        } else if (conversation.triState == TriState.NO) {
            AppLog.logWarning("The conversation does not exist");
            // A missing conversation finishes the same way as a cleared draft, so the video is
            // still returned.
            activity.finishWithResult(activity.compressedPath,
                    StringUtils.trimTrailingWhitespace(activity.inputPanel.getMessageInput()
                            .getText().toString()));
            return true;
        }

        return false;
    }
}
