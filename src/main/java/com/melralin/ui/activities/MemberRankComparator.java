/*
 * Orders GroupPicture objects by descending rank: compare returns signum(rhs.rank - lhs.rank), so
 * with ranks 5 and 2 it gives signum(2 - 5) = -1 and rank 5 sorts first.
 */
package com.melralin.ui.activities;

import com.melralin.group.GroupPicture;
import com.melralin.util.CommonUtils;

import java.util.Comparator;

final class MemberRankComparator implements Comparator {
    final GroupMembersLoader owner;

    MemberRankComparator(GroupMembersLoader owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        final GroupPicture contact1 = (GroupPicture) lhs;
        final GroupPicture contact2 = (GroupPicture) rhs;
        return CommonUtils.signum(contact2.rank - contact1.rank);
    }
}
