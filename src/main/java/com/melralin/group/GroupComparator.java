package com.melralin.group;

import java.util.Comparator;

/**
 * The group comparator for calendar events, ordering by start
 * time and then by subject.
 */
final class GroupComparator implements Comparator<CalendarEvent2> {

    /**
     * Holds reference back to the external list.
     */
    final GroupsList groupsList;

    /**
     * Construct a group comparator for the given groups list.
     *
     * @param groupsList the external groups list, not <tt>null</tt>.
     */
    GroupComparator(final GroupsList groupsList) {

        this.groupsList = groupsList;
    }

    /**
     * Ascending by start, so starts 10 and 20 put the 10 event first. Equal starts fall back to a
     * case-insensitive subject comparison.
     */
    @Override
    public int compare(final CalendarEvent2 a, final CalendarEvent2 b) {

        // Sort by start time, in ascending order.
        if (a.start > b.start) {
            return 1;
        } else if (a.start < b.start) {
            return -1;
        }

        // Sort alphabetically if time stamp is the same
        return a.subject.compareToIgnoreCase(b.subject);
    }
}
