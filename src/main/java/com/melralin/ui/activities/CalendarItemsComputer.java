/*
 * Computes whether any presence group has at least one calendar item. The result is false on SDK
 * levels below 23 and while the group list is pending.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.group.Group;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.util.CommonUtils;

import java.util.List;

final class CalendarItemsComputer extends Computed
{
    final MainActivity activity;

    CalendarItemsComputer(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException
    {
        boolean hasCalendarItem = false;
        if (CommonUtils.isSdk23OrLater())
        {
            ObservableListValue groups = Alaskaki.getPresenceModel().getGroups();
            BbmLog.logDebug("mHasCalendarItems.compute: groupList.isPending()=" + groups.isPending()
                    + " groupList.get().size=" + ((List) groups.get()).size());
            if (!groups.isPending())
            {
                for (Group group : (List<Group>) groups.get())
                {
                    ObservableListValue calendarItems = Alaskaki.getPresenceModel().getCalendarItems(group.uri);
                    // A group whose calendar list is still pending is skipped and keeps the flag
                    // from the previous group. Because a true flag breaks out at once, that
                    // carried flag is always false.
                    if (!calendarItems.isPending())
                    {
                        if (((List) calendarItems.get()).size() > 0)
                        {
                            hasCalendarItem = true;
                        } else
                        {
                            hasCalendarItem = false;
                        }
                        // The first group with a non-empty list ends the scan. For example, with
                        // group A pending, B holding 0 items and C holding 2, the result is true
                        // at C; if C were also pending, the result would be false.
                        if (hasCalendarItem)
                        {
                            break;
                        }
                    }
                }
            }
        }
        BbmLog.logDebug("mHasCalendarItems.compute: " + hasCalendarItem);

        // The boolean is returned boxed as the computed value.
        return hasCalendarItem;
    }
}
