/*
 * Mirrors groups and their appointments into the device calendar provider under one account,
 * acting as that account's sync adapter. Each group gets one read-only calendar and each
 * appointment one event. Both rows carry the group or appointment uri in _SYNC_ID, which is how
 * later updates and deletes find them again. A group's calendar has to exist before addEvent is
 * called, since events are attached by the calendar's row id.
 */
package com.melralin.group;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.melralin.BbmLog;
import com.melralin.providers.GroupAppointment;

import java.util.TimeZone;

/**
 * Writes the groups and their calendar appointments into the device calendar, as the sync adapter
 * of the given account: one calendar per group and one event per appointment, both found again by
 * their _SYNC_ID, which holds the group or appointment uri.
 */
public final class CalendarClient {

    private final ContentResolver resolver;
    private final Account account;

    public CalendarClient(ContentResolver resolver, Account account) {
        this.resolver = resolver;
        this.account = account;
    }

    /**
     * Marks a provider uri as coming from this account's sync adapter by appending the
     * caller-is-sync-adapter flag and the account name and type as query parameters. Every insert,
     * update and delete here goes through it, while the lookup in findCalendarId queries the plain
     * uri.
     */
    private Uri asSyncAdapter(Uri uri) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, this.account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, this.account.type)
                .build();
    }

    public void addGroupCalendar(String groupUri) {
        // A group that already has its calendar gets no second one.
        if (this.findCalendarId(groupUri) >= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, this.account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, this.account.type);
        values.put(CalendarContract.Calendars._SYNC_ID, groupUri);
        values.put(CalendarContract.Calendars.NAME, groupUri);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, groupUri);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, this.account.name);
        // Read access level, visible and with event sync on; the group uri also serves as the
        // calendar's name and display name.
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_READ);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        this.resolver.insert(this.asSyncAdapter(CalendarContract.Calendars.CONTENT_URI), values);
    }

    public void deleteGroupCalendar(String groupUri) {
        this.resolver.delete(this.asSyncAdapter(CalendarContract.Calendars.CONTENT_URI),
                CalendarContract.Calendars._SYNC_ID + "=?", new String[] { groupUri });
    }

    public void addEvent(GroupAppointment appointment) {
        long calendarId = this.findCalendarId(appointment.groupUri);
        // The group's calendar comes first; without it the appointment is not written.
        if (calendarId < 0) {
            BbmLog.logWarning("No calendar for group %s, appointment not added", appointment.groupUri);
            return;
        }
        ContentValues values = eventValues(appointment.appointment);
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // The appointment uri becomes the event's _SYNC_ID, the key that updateEvent and
        // deleteEvent select on.
        values.put(CalendarContract.Events._SYNC_ID, appointment.appointment.uri);
        this.resolver.insert(this.asSyncAdapter(CalendarContract.Events.CONTENT_URI), values);
    }

    public void updateEvent(GroupAppointment appointment) {
        // Only the fields from eventValues are rewritten, so the event keeps its calendar; an
        // appointment with no matching event updates no row.
        this.resolver.update(this.asSyncAdapter(CalendarContract.Events.CONTENT_URI), eventValues(appointment.appointment),
                CalendarContract.Events._SYNC_ID + "=?", new String[] { appointment.appointment.uri });
    }

    public void deleteEvent(String appointmentUri) {
        this.resolver.delete(this.asSyncAdapter(CalendarContract.Events.CONTENT_URI),
                CalendarContract.Events._SYNC_ID + "=?", new String[] { appointmentUri });
    }

    /**
     * Start and end arrive in seconds; the calendar keeps milliseconds.
     */
    static ContentValues eventValues(CalendarEvent event) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, event.subject);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.location);
        values.put(CalendarContract.Events.DESCRIPTION, event.notes);
        // The long multiply keeps the result in long arithmetic; for example start 3600 is stored
        // as DTSTART 3600000.
        values.put(CalendarContract.Events.DTSTART, event.start * 1000L);
        values.put(CalendarContract.Events.DTEND, event.end * 1000L);
        values.put(CalendarContract.Events.ALL_DAY, event.allDayEvent ? 1 : 0);
        // All-day events are stored in UTC, as the calendar provider expects for them; timed
        // events take the device's default zone.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, event.allDayEvent ? "UTC" : TimeZone.getDefault().getID());
        return values;
    }

    private long findCalendarId(String groupUri) {
        // Matches on both _SYNC_ID and account name, so a calendar with the same group uri under
        // another account is not found.
        Cursor cursor = this.resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[] { CalendarContract.Calendars._ID },
                CalendarContract.Calendars._SYNC_ID + "=? AND " + CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[] { groupUri, this.account.name }, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Returns the _ID of the first matching row, or -1 when there is none; the cursor is
            // closed on every path, including a thrown exception.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
