package com.melralin.group;

import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

import java.util.List;

/**
 * Keeps the groups in which the current user is an administrator.
 */
final class AdminGroupFilter extends FilteredList<Group> {

    AdminGroupFilter(ObservableValue<List<Group>> groups) {
        super(groups);
    }

    @Override
    protected final boolean test(Group group) {
        return group.isAdmin;
    }
}
