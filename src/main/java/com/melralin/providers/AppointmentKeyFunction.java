/*
 * Keys each group appointment by its calendar event uri, using the empty string when the uri is
 * null, for diffing.
 */
package com.melralin.providers;

import com.melralin.util.KeyExtractor;

final class AppointmentKeyFunction implements KeyExtractor<GroupAppointment>
{
    final GroupsCalendarProvider owner;

    AppointmentKeyFunction(GroupsCalendarProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public String key(GroupAppointment v)
    {
        return v.appointment.uri != null ? v.appointment.uri : "";
    }
}
