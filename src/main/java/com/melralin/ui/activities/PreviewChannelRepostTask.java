/*
 * Condition that waits for the previewed channel's info before preparing a repost. It returns
 * false while the subscription is MAYBE, and logs an error and returns true when the channel does
 * not exist. Otherwise it hands the stored intent, the activity and the channel info to
 * ChannelUtils.prepareRepost, then returns true.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.AppLog;
import com.melralin.model.ChannelInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class PreviewChannelRepostTask implements Condition {
    final PreviewChannelActivity activity;
    /**
     * The intent is captured at construction and used unchanged when the condition later passes.
     */
    final Intent intent;

    PreviewChannelRepostTask(PreviewChannelActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ChannelInfo info = activity.appModels.dataStore.getChannel(activity.getChannelUri());
        if (info.subscription == TriState.MAYBE) {
            // We don't have the channel yet
            return false;
        } else if (info.subscription == TriState.NO) {
            AppLog.logError("PreviewChannelActivity tried to repost a channel %s that does not exist",
                    new Object[]{activity.getChannelUri()});
            return true;
        }

        ChannelUtils.prepareRepost(intent, activity, info);

        return true;
    }
}
