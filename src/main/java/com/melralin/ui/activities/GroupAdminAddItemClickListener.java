/*
 * Toggles a tapped member's selection on the add-admin screen. The row's activated state flips,
 * and the member's userUri is added to or removed from activity.selectedUris to match.
 * updateToolbarState then refreshes the toolbar.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.group.GroupMember;

final class GroupAdminAddItemClickListener implements AdapterView.OnItemClickListener
{
    final GroupAdminAddActivity activity;

    GroupAdminAddItemClickListener(GroupAdminAddActivity groupadminaddactivity)
    {
        activity = groupadminaddactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        GroupMember groupmember = (GroupMember)activity.userList.getItemAtPosition(i);
        boolean activated;
        // Example: an inactive row becomes activated and its uri is added; a second tap
        // deactivates it and removes the uri.
        if(!view.isActivated())
            activated = true;
        else
            activated = false;
        view.setActivated(activated);
        if(activated)
        {
            activity.selectedUris.add(groupmember.userUri);
        } else
        {
            activity.selectedUris.remove(groupmember.userUri);
        }
        GroupAdminAddActivity.updateToolbarState(activity);
    }
}
