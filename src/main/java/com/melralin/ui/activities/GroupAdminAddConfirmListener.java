/*
 * Logs the positive-button gesture, sends one addAdminRequest through the group service for each
 * uri in activity.selectedUris, then finishes. With nothing selected, no request is sent and the
 * screen simply closes.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

import java.util.Iterator;

final class GroupAdminAddConfirmListener implements View.OnClickListener
{
    final GroupAdminAddActivity activity;

    GroupAdminAddConfirmListener(GroupAdminAddActivity groupadminaddactivity)
    {
        activity = groupadminaddactivity;
    }

    public final void onClick(View view)
    {
        AppLog.logGesture("mHeaderActionBar Positive Button Clicked", GroupAdminAddActivity.class);
        String uri;
        // The loop's update clause sends after each uri is read, so each selected uri produces one
        // request.
        for (final Iterator iterator = activity.selectedUris.iterator(); iterator.hasNext(); ((GroupService) activity.groupManager)
                .send(GroupsSupport.addAdminRequest(uri, activity.groupUri)))
            uri = (String) iterator.next();

        activity.finish();
    }
}
