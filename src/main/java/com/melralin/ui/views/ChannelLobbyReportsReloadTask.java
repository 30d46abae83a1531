/*
 * A monitor task whose evaluate step calls updateReports on the owning reports pane, which holds
 * the update logic.
 */
package com.melralin.ui.views;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ChannelLobbyReportsReloadTask extends ObservableMonitor
{
    final ChannelLobbyReportsPaneView owner;

    ChannelLobbyReportsReloadTask(ChannelLobbyReportsPaneView parent)
    {
        owner = parent;
    }

    @Override
    protected final void evaluate()
        throws ObservableException
    {
        owner.updateReports();
    }
}
