/*
 * Handles list-elements responses for the reports pane. An error message becomes a snackbar on the
 * pane's context, cast to Activity, and a successful list triggers updateReports.
 */
package com.melralin.ui.views;

import android.app.Activity;

import com.melralin.ui.responses.ListElementsHandler;
import com.melralin.util.CommonUtils;

final class ChannelLobbyReportsCallback extends ListElementsHandler
{
    final ChannelLobbyReportsPaneView owner;

    ChannelLobbyReportsCallback(ChannelLobbyReportsPaneView parent)
    {
        owner = parent;
    }

    @Override
    public final void onError(String s)
    {
        CommonUtils.showSnackbarNow((Activity)owner.context, s, 0);
    }

    @Override
    public final void onListElements()
    {
        owner.updateReports();
    }
}
