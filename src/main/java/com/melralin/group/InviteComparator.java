package com.melralin.group;

import com.melralin.util.CommonUtils;

import java.util.Comparator;

/**
 * The comparator for group invites.
 */
final class InviteComparator implements Comparator<GroupInvitation> {

    /**
     * The invites list holding reference to the list.
     */
    final InvitesList invitesList;

    /**
     * Constructs an invite comparator for the given list.
     * @param list the invites list, not <tt>null</tt>.
     */
    InviteComparator(final InvitesList list) {

        this.invitesList = list;
    }

    /**
     * Newest first. For a at 500 and b at 300, b - a is -200, so the signum is -1 and a sorts
     * ahead.
     */
    @Override
    public int compare(final GroupInvitation a, final GroupInvitation b) {

        // Subtracting timestamps as descending order.
        return CommonUtils.signum(b.timestamp - a.timestamp);
    }
}
