/*
 * Asks ChannelUtils to request a chat for the activity's channel once that channel has loaded.
 * checkDone returns false while existence is still MAYBE, so the monitor keeps waiting. It returns
 * true after one attempt, whether or not that attempt worked. A failed request shows a
 * start_chat_failed snackbar.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class StartChatTask extends ConditionMonitor {

    final ViewSubscribedChannelActivity activity;

    StartChatTask(ViewSubscribedChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        if (this.activity.channelLoader.get().exists == TriState.MAYBE) {
            return false;
        }
        if (!ChannelUtils.requestChat(this.activity.channelLoader.get(), this.activity)) {
            CommonUtils.showSnackbarNow(this.activity,
                    this.activity.getString(R.string.start_chat_failed),
                    -1);
        }
        return true;
    }

}
