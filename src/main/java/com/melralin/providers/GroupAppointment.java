/*
 * Pairs a calendar event with the uri of the group it belongs to, as the element type the
 * appointment diff works on; equality compares both the group uri and the event.
 */
package com.melralin.providers;

import com.melralin.group.CalendarEvent;

public final class GroupAppointment
{
    final GroupsCalendarProvider owner;

    public final CalendarEvent appointment;
    public final String groupUri;

    public GroupAppointment(GroupsCalendarProvider owner, CalendarEvent appointment, String groupUri)
    {
        this.owner = owner;
        this.appointment = appointment;
        this.groupUri = groupUri;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        GroupAppointment that = (GroupAppointment) o;

        return groupUri.equals(that.groupUri) && appointment.equals(that.appointment);
    }

    @Override
    public int hashCode()
    {
        // Hashes only the event uri, which must be non-null for this to return.
        return appointment.uri.hashCode();
    }
}
