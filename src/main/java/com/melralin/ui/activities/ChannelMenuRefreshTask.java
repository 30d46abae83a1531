package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

/**
 * Helper class for monitoring when channel has been updated to refresh the menu.
 *
 */
final class ChannelMenuRefreshTask extends ObservableMonitor {

    final ViewSubscribedChannelActivity activity;
    ChannelMenuRefreshTask(ViewSubscribedChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // The menu is rebuilt only after the channel's existence is known; while it is MAYBE this
        // does nothing.
        if (this.activity.channelLoader.get().exists != TriState.MAYBE) {
            this.activity.invalidateOptionsMenu();
        }
    }

}
