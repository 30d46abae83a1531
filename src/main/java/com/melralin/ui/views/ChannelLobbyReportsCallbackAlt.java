/*
 * Behaves exactly like ChannelLobbyReportsCallback. An error shows its message as a snackbar on
 * the reports pane's context, cast to Activity, and a successful list triggers updateReports.
 */
package com.melralin.ui.views;

import android.app.Activity;

import com.melralin.ui.responses.ListElementsHandler;
import com.melralin.util.CommonUtils;

final class ChannelLobbyReportsCallbackAlt extends ListElementsHandler
{
    final ChannelLobbyReportsPaneView owner;

    ChannelLobbyReportsCallbackAlt(ChannelLobbyReportsPaneView parent)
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
