/*
 * Orders GroupKey entries alphabetically by label, ignoring case, for sorting the group list.
 */
package com.melralin.ui.chats;

import com.melralin.group.GroupKey;

import java.util.Comparator;

final class NameComparator implements Comparator {
    final GroupListLoader owner;

    NameComparator(GroupListLoader groupListLoader) {
        this.owner = groupListLoader;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments are cast, so only lists of GroupKey can be sorted with it.
        return ((GroupKey) first).label.compareToIgnoreCase(((GroupKey) second).label);
    }
}
