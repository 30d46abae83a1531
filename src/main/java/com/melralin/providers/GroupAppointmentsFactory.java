/*
 * Maps each group in a source list to an observable list of that group's appointments, keeping one
 * loader per group uri. The first request for a group fetches its events from the presence model,
 * wraps them in a GroupAppointmentsLoader and stores it in the owner's appointmentsByGroup map.
 * Later requests for the same uri return the stored loader, so a group that leaves and rejoins the
 * list keeps its loader.
 */
package com.melralin.providers;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.CalendarEvent;
import com.melralin.group.Group;
import com.melralin.d.lists.MappedList;

import java.util.List;

final class GroupAppointmentsFactory extends MappedList<Group, ObservableValue<List<GroupAppointment>>>
{
    final GroupsCalendarProvider owner;

    GroupAppointmentsFactory(GroupsCalendarProvider owner, ObservableValue<List<Group>> source)
    {
        super(source);
        this.owner = owner;
    }

    @Override
    public ObservableValue<List<GroupAppointment>> map(Group g) throws ObservableException
    {
        String groupUri = g.uri;
        MappedList<CalendarEvent, GroupAppointment> appointments = owner.appointmentsByGroup.get(groupUri);

        BbmLog.logDebug("getAppointmentsForGroup: got appointments for groupUri: %s", groupUri);
        if (null == appointments)
        {
            ObservableValue<List<CalendarEvent>> events = Alaskaki.getPresenceModel().getGroupEvents(groupUri);
            appointments = new GroupAppointmentsLoader(owner, events, groupUri);
            owner.appointmentsByGroup.put(groupUri, appointments);
        }

        return appointments;
    }
}
