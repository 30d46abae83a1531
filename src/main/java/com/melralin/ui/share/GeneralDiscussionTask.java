/*
 * Once the group conversation list has loaded, finds the general discussion of one group and
 * shares the activity's payload into it. isSatisfied returns false while the list is pending.
 * After that it returns true whether or not a match was found, and logs a warning when none
 * matches, so a missing general discussion ends the wait without any share.
 */
package com.melralin.ui.share;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Conversation;
import com.melralin.util.ShareIntentHelper;

import java.util.List;

final class GeneralDiscussionTask implements Condition {
    final SingleEntryShareActivity activity;
    final String groupUri;

    GeneralDiscussionTask(SingleEntryShareActivity singleEntryShareActivity, String groupUri) {
        this.activity = singleEntryShareActivity;
        this.groupUri = groupUri;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ObservableListValue<Conversation> groupConversations = Alaskaki.getPresenceModel().getGroupConversations();
        if (groupConversations.isPending()) {
            AppLog.logDebug("groupConversationList not ready yet");
            return false;
        }
        AppLog.logDebug("Will look through " + ((List) groupConversations.get()).size() + " group conversations for groupUri=" + this.groupUri);
        for (Conversation group : groupConversations.get()) {
            // A match needs both the generalDiscussion flag and an equal groupUri, and the first
            // match in list order is used.
            if (group.generalDiscussion && this.groupUri.equals(group.groupUri)) {
                AppLog.logDebug("found generalDiscussion with convo.uri=" + group.uri + " for groupUri=" + this.groupUri);
                ShareIntentHelper.shareToGroup(this.activity, this.activity.shareType, ShareIntentHelper.getSharedPayload(this.activity.buildShareArguments()), this.groupUri, group.uri);
                return true;
            }
        }
        AppLog.logWarning("Did not find generalDiscussion in " + ((List) groupConversations.get()).size() + " group conversations for groupUri=" + this.groupUri);
        return true;
    }
}
