/*
 * A monitor task whose evaluate step passes the owning reports pane to the static
 * updateCommentReports, which holds the update logic.
 */
package com.melralin.ui.views;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelLobbyReportsFallbackTask extends ObservableMonitor
{
    final ChannelLobbyReportsPaneView owner;

    ChannelLobbyReportsFallbackTask(ChannelLobbyReportsPaneView parent)
    {
        owner = parent;
    }

    @Override
    protected final void evaluate()
        throws ObservableException
    {
        ChannelLobbyReportsPaneView.updateCommentReports(owner);
    }
}
