package com.melralin.group;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This list keeps track of all the groups user belongs to
 */
final class GroupsList extends ListLoader<CalendarEvent2> {

    /**
     * Holds reference back to the external repository component.
     */
    final GroupRepository repository;

    /**
     * The group uri to acquire a group event for
     */
    final String groupUri;

    /**
     * Constructs the group calendar event list
     *
     * @param groupUri the group Uri filter, may be <tt>null</tt>.
     * @param   repository  the repository component, not <tt>null</tt>.
     */
    GroupsList(final GroupRepository repository, final String groupUri) {

        super();

        this.groupUri = groupUri;

        this.repository = repository;
    }

    @Override
    protected final List compute() throws ObservableException {

        // Building a new list that primarily is for presentation.
        final List<CalendarEvent2> events = new ArrayList<CalendarEvent2>();

        // The URI is passed through unchanged, including null, to select the events.
        final ObservableListValue<CalendarEvent2> sourceRef = Alaskaki.getPresenceModel().getEvents(this.groupUri);

        for (CalendarEvent2 event : sourceRef.get()) {

            // The pending check runs before each add. An empty source therefore skips the check
            // and reaches the sort with nothing.
            if (sourceRef.isPending()) {
                // While the source is pending, return what was
                // collected so far, unsorted.
                return events;
            }

            events.add(event);                 
        }

        // Only a source that stayed non-pending through the loop gets here. The sort is ascending
        // by start time, then by subject.
        Collections.sort(events, new GroupComparator(this));

        return events;
    }
}
