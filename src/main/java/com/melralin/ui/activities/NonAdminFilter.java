/*
 * Narrows an observable member list to plain members: test returns the negation of isAdmin, so a
 * non-admin member yields true and an admin yields false.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.group.GroupMember;
import com.melralin.d.lists.FilteredList;

final class NonAdminFilter extends FilteredList {
    final GroupSelectNewAdminActivity activity;
    
    NonAdminFilter(GroupSelectNewAdminActivity activity,
        ObservableValue uriList) {
        super(uriList);
        this.activity = activity;
    }
    
    @Override
    protected final boolean test(Object obj) throws ObservableException {
        GroupMember member = (GroupMember) obj;
        return !member.isAdmin;
    }
    
}
