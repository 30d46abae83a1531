/*
 * Syncs the user's groups and their calendar events into device calendars through a CalendarClient
 * bound to one account. start builds a chain of lists. Groups from the presence model feed a
 * managed list watched by GroupDiffListener, and each group is mapped to its appointment list.
 * Those lists are flattened, and the flattened list feeds a second managed list watched by
 * AppointmentDiffListener. The diff listeners share these fields and clear them when the calendar
 * permission is lost.
 */
package com.melralin.providers;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentResolver;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableValue;
import com.melralin.group.CalendarClient;
import com.melralin.group.CalendarEvent;
import com.melralin.group.Group;
import com.melralin.d.lists.FlatList;
import com.melralin.d.lists.ManagedList;
import com.melralin.d.lists.MappedList;
import com.melralin.util.KeyExtractor;
import com.melralin.util.PermissionUtils;

import java.util.HashMap;
import java.util.List;

public final class GroupsCalendarProvider
{
    //the source for groups
    ObservableListValue<Group> groupSource;
    ManagedList<Group> groupCollection;
    GroupDiffListener groupDiffListener;

    //calendar events for all groups
    MappedList<Group, ObservableValue<List<GroupAppointment>>> appointmentSource;
    FlatList<GroupAppointment> appointmentCollection;
    ManagedList<GroupAppointment> appointmentCollectionInput;
    AppointmentDiffListener appointmentDiffListener;

    //true once start() has set up the bindings.
    boolean started = false;

    /**
     * One appointment loader per group uri, filled by GroupAppointmentsFactory and kept when the
     * diff listeners tear the pipeline down.
     */
    HashMap<String, MappedList<CalendarEvent, GroupAppointment>> appointmentsByGroup = new HashMap<String, MappedList<CalendarEvent, GroupAppointment>>();

    final CalendarClient client;

    /**
     * Both key functions are built before start, since the diff listeners read them on the first
     * change.
     */
    KeyExtractor<GroupAppointment> appointmentKeyFunction;
    KeyExtractor<Group> groupKeyFunction;

    public GroupsCalendarProvider(ContentResolver resolver, Account account)
    {
        appointmentKeyFunction = new AppointmentKeyFunction(this);
        groupKeyFunction = new GroupKeyFunction(this);

        BbmLog.logDebug("GroupsCalendarProvider constructor");
        client = new CalendarClient(resolver, account);
        start();
    }

    public void start()
    {
        // Does nothing without WRITE_CALENDAR or when already started, so repeated calls do not
        // add a second set of listeners.
        if (PermissionUtils.checkPermission(Alaskaki.getInstance().getApplicationContext(), Manifest.permission.WRITE_CALENDAR) && !started)
        {
            groupSource = Alaskaki.getPresenceModel().getGroups();
            groupCollection = new ManagedList<Group>();
            groupDiffListener = new GroupDiffListener(this);
            groupCollection.addListener(groupDiffListener);

            appointmentSource = new GroupAppointmentsFactory(this, groupCollection);
            appointmentCollection = new FlatList<GroupAppointment>(appointmentSource);
            appointmentCollectionInput = new ManagedList<GroupAppointment>();
            appointmentDiffListener = new AppointmentDiffListener(this);
            appointmentCollectionInput.addListener(appointmentDiffListener);

            // Sources are set last, after both listeners are registered.
            groupCollection.setSource(groupSource);
            appointmentCollectionInput.setSource(appointmentCollection);
            started = true;
        }
    }
}
