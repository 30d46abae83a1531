/*
 * Turns events from a member ticket into a group refresh: a code with bit 4 or bit 2 set schedules
 * a refresh, for example 6 or 2, and other codes are ignored.
 */
package com.briroto.android.core;

import com.briroto.android.api.EventListener;
import com.facebook.ads.internal.j.Session;

final class GroupEntryListener implements EventListener
{
    public GroupEntryListener(GroupImpl group)
    {
        this.group = group;
    }

    @Override
    public final void onEvent(Session session, int featureId, int eventCode, Object eventArgument)
    {
        if ((eventCode & 4) != 0)
        {
            group.scheduleRefresh();
        }
        else if ((eventCode & 2) != 0)
        {
            group.scheduleRefresh();
        }
    }

    private GroupImpl group;
}
