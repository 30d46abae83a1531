/*
 * Supplies the add-admin screen with candidate members read from activity.groupManager for
 * activity.groupUri, through ListLoader's compute step.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableListValue;
import com.melralin.group.GroupMember;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class GroupAdminAddMembersTask extends ListLoader
{
    final GroupAdminAddActivity activity;

    GroupAdminAddMembersTask(GroupAdminAddActivity groupadminaddactivity)
    {
        activity = groupadminaddactivity;
    }

    // Copies of all group members that are not admins yet
    protected final List compute()
    {
        ArrayList arraylist = new ArrayList();
        ObservableListValue observablelistvalue = activity.groupManager.getGroupMembers(activity.groupUri);
        // While the member list is still pending, an empty list is returned at once instead of
        // waiting, so no rows show until a later compute run.
        if(observablelistvalue.isPending())
            return new ArrayList();
        for(Iterator iterator = ((List)observablelistvalue.get()).iterator(); iterator.hasNext(); )
        {
            GroupMember groupmember = (GroupMember)iterator.next();
            if(!groupmember.isAdmin)
                arraylist.add(new GroupMember(groupmember));
        }

        return arraylist;
    }
}
