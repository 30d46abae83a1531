/*
 * Mirrors changes in the flattened appointment list into the device calendar through the owner's
 * CalendarClient. Each change notification is diffed by appointment key, and the added, removed
 * and changed appointments become add, delete and update calls. When WRITE_CALENDAR is no longer
 * granted, it detaches both diff listeners, disposes the appointment mapping and clears the
 * owner's state, including started, so GroupsCalendarProvider.start can build the pipeline again
 * later.
 */
package com.melralin.providers;

import android.Manifest;

import com.melralin.Alaskaki;
import com.melralin.d.lists.ListChangeListener;
import com.melralin.util.CollectionDiffer;
import com.melralin.util.DiffResult;
import com.melralin.util.PermissionUtils;

import java.util.Collection;

final class AppointmentDiffListener implements ListChangeListener<GroupAppointment>
{
    final GroupsCalendarProvider owner;

    AppointmentDiffListener(GroupsCalendarProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public void onListChanged(Collection<GroupAppointment> oldCollection, Collection<GroupAppointment> newCollection)
    {
        //skip while the group source is missing or still pending
	    if (owner.groupSource != null && !owner.groupSource.isPending())
	    {
		    // Permission is checked on every change, since Android lets it be revoked while the
		    // bindings stay live.
		    if (PermissionUtils.checkPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.WRITE_CALENDAR))
		    {
			    // Old and new appointments are paired by the owner's key function, which keys on
			    // the event uri.
			    DiffResult<GroupAppointment> result = CollectionDiffer.diff(oldCollection, newCollection, owner.appointmentKeyFunction);
			    applyChanges(result.added, DiffKind.ADDED);
			    applyChanges(result.removed, DiffKind.REMOVED);
			    applyChanges(result.changed, DiffKind.CHANGED);
		    }
		    else
		    {
			    // Without the permission the whole pipeline is taken down, so no further calendar
			    // writes are attempted until start runs again.
			    if (null != owner.appointmentDiffListener && null != owner.appointmentCollectionInput)
			    {
				    owner.appointmentCollectionInput.removeListener(owner.appointmentDiffListener);
				    owner.appointmentDiffListener = null;
			    }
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
    }

    private void applyChanges(Collection<GroupAppointment> appointments, DiffKind diffKind)
    {
        for (GroupAppointment appointment : appointments)
        {
            switch (diffKind)
            {
                case ADDED:
                {
                    owner.client.addEvent(appointment);
                    break;
                }
                case CHANGED:
                {
                    owner.client.updateEvent(appointment);
                    break;
                }
                case REMOVED:
                {
                    // Removal needs only the event uri; the appointment's other fields are not
                    // used.
                    owner.client.deleteEvent(appointment.appointment.uri);
                    break;
                }
            }
        }
    }
}
