/*
 * Once the activity's channel has loaded (existence no longer MAYBE), shows the leave-channel
 * dialog for it with the flag true and reports the condition satisfied; while it is still loading,
 * it returns false and does nothing.
 */
package com.melralin.ui.activities;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class ChannelOpenChatAction implements Condition {
    final ViewSubscribedChannelActivity activity;
    ChannelOpenChatAction(ViewSubscribedChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        if (this.activity.channelLoader.get().exists != TriState.MAYBE) {
            ChannelUtils.showLeaveChannelDialog(this.activity.channelLoader.get(), this.activity,
                                                      true);
            return true;
        }
        return false;
    }
}
