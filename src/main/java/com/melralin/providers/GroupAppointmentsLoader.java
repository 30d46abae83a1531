/*
 * Turns a group's observable list of calendar events into GroupAppointment objects; map builds one
 * GroupAppointment per event, tagged with the group uri given at construction.
 */
package com.melralin.providers;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.CalendarEvent;
import com.melralin.d.lists.MappedList;

import java.util.List;

final class GroupAppointmentsLoader extends MappedList<CalendarEvent, GroupAppointment>
{
    final GroupsCalendarProvider owner;
    final String groupUri;

    GroupAppointmentsLoader(GroupsCalendarProvider owner, ObservableValue<List<CalendarEvent>> source, String groupUri)
    {
        super(source);
        this.owner = owner;
        this.groupUri = groupUri;
    }

    @Override
    public GroupAppointment map(CalendarEvent event) throws ObservableException
    {
        return new GroupAppointment(owner, event, groupUri);
    }
}
