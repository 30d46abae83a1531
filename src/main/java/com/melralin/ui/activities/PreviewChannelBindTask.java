/*
 * Condition monitor that waits until the previewed channel's subscription state leaves MAYBE, then
 * binds the channel info to the preview screen and reports done. Unlike the adapter task, it binds
 * even when the state is NO.
 */
package com.melralin.ui.activities;

import com.melralin.model.ChannelInfo;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class PreviewChannelBindTask extends ConditionMonitor {
    final PreviewChannelActivity activity;

    PreviewChannelBindTask(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        ChannelInfo info = activity.channelsModel.getChannel(activity.getChannelUri());
        if (info.subscription == TriState.MAYBE) {
            // We don't have the channel yet
            return false;
        }
        PreviewChannelActivity.bindChannel(activity, info);
        return true;
    }
}
