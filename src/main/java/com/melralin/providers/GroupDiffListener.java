/*
 * Keeps one device calendar per group. When the group list changes, it diffs old against new by
 * group uri, creating a calendar for each added group and deleting the calendar of each removed
 * one through the owner's CalendarClient. If WRITE_CALENDAR is no longer granted, it tears down
 * the whole group and appointment pipeline and clears started, so GroupsCalendarProvider.start can
 * rebuild it.
 */
package com.melralin.providers;

import android.Manifest;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.d.lists.ListChangeListener;
import com.melralin.util.CollectionDiffer;
import com.melralin.util.DiffResult;
import com.melralin.util.PermissionUtils;

import java.util.Collection;

final class GroupDiffListener implements ListChangeListener<Group>
{
    final GroupsCalendarProvider owner;

    GroupDiffListener(GroupsCalendarProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public void onListChanged(Collection<Group> oldCollection, Collection<Group> newCollection)
    {
        // Unlike the appointment listener, the diff runs before the permission check and
        // regardless of whether the group source is pending.
        DiffResult<Group> result = CollectionDiffer.diff(oldCollection, newCollection, owner.groupKeyFunction);

	    if (PermissionUtils.checkPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.WRITE_CALENDAR))
	    {
		    // applyChanges has cases only for ADDED and REMOVED, so changed groups make no
		    // calendar call.
		    applyChanges(result.added, DiffKind.ADDED);
		    applyChanges(result.removed, DiffKind.REMOVED);
		    applyChanges(result.changed, DiffKind.CHANGED);
	    }
	    else
	    {

			    if (null != owner.appointmentDiffListener && null != owner.appointmentCollectionInput)
			    {
				    owner.appointmentCollectionInput.removeListener(owner.appointmentDiffListener);
				    owner.appointmentDiffListener = null;
			    }
			    // Cleared even when no listener was removed, so a later start builds fresh lists.
			    owner.appointmentCollectionInput = null;
			    if (null != owner.appointmentSource)
			    {
				    owner.appointmentSource.dispose();
			    }
			    owner.appointmentSource = null;
			    owner.appointmentCollection = null;

			    if (null != owner.groupDiffListener && null != owner.groupCollection)
			    {
				    owner.groupCollection.removeListener(owner.groupDiffListener);
				    owner.groupDiffListener = null;
			    }

			    owner.groupCollection = null;
			    owner.started = false;
			    owner.groupSource = null;
			    owner.groupCollection = null;
	    }
    }

    private void applyChanges(Collection<Group> groups, DiffKind diffKind)
    {
        for (Group group : groups)
        {
            switch (diffKind)
            {
                case ADDED:
                {
                    owner.client.addGroupCalendar(group.uri);
                    break;
                }
                case REMOVED:
                {
                    owner.client.deleteGroupCalendar(group.uri);
                    break;
                }
            }
        }
    }
}
