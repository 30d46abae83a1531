package com.melralin.group;

import java.util.Comparator;

/**
 * This comparator sorts the topic list by latest timestamp.
 */
final class GroupTopicComparator implements Comparator<Conversation> {

    /*
     * Holds reference to the external component
     */
    final GroupTopicsList topicsList;

    GroupTopicComparator(final GroupTopicsList topicsList) {

        this.topicsList = topicsList;
    }

    /**
     * Orders by latestTimestamp descending, so timestamps 200 and 100 put the 200 topic first.
     * Ties fall back to a case-insensitive name order.
     */
    @Override
    public int compare(final Conversation a, final Conversation b) {

        // Sort by timestamp, latest to oldest
        if (a.latestTimestamp < b.latestTimestamp) {
            return 1;
        } else if (a.latestTimestamp > b.latestTimestamp) {
            return -1;
        } else {
            // Sort alphabetically if time stamp is the same
            return a.name.compareToIgnoreCase(b.name);
        }
    }
}
