/*
 * Observes the channel's existence state and asks the activity to rebuild its options menu once
 * that state is no longer `MAYBE`.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class ChannelDetailsRefreshTask extends ObservableMonitor
{
    final ChannelDetailsActivity activity;

    ChannelDetailsRefreshTask(ChannelDetailsActivity channeldetailsactivity)
    {
        super((byte) 0);
        activity = channeldetailsactivity;
    }

    protected final void evaluate()
        throws ObservableException
    {
        // While existence is `MAYBE` nothing happens, so the menu is only invalidated after the
        // channel lookup resolves.
        if(Alaskaki.getAdsModel().getChannel(activity.getChannelUri()).exists != TriState.MAYBE)
            activity.invalidateOptionsMenu();
    }
}
