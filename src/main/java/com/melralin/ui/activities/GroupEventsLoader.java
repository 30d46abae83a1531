/*
 * Loads the group's events for the list screen: compute asks the groups model for the events of
 * the activity's groupUri and takes the result with get.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.CalendarEvent2;

import java.util.ArrayList;
import java.util.List;

/**
 * A subclass of {@link ListLoader} that fetches {@link CalendarEvent2}s for
 * the group.
 *
 * @see ListLoader
 * @see GroupEventsActivity
 */
final class GroupEventsLoader extends ListLoader<CalendarEvent2> {

    final GroupEventsActivity activity;

    GroupEventsLoader(GroupEventsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final List<CalendarEvent2> compute() throws ObservableException {
        List<CalendarEvent2> item = Alaskaki.getGroupsModel()
                .getEvents(activity.groupUri).get();
        // A null result becomes a new empty list, so callers of compute never receive null.
        return item != null ? item : new ArrayList<CalendarEvent2>();
    }
}
