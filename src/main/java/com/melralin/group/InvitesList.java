package com.melralin.group;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This list keeps track of all the group
 * invitations.
 */
final class InvitesList extends ListSource<GroupInvitation> {

    /**
     * Holds reference back to the repository
     */
    final GroupRepository repository;

    /**
     * Constructs the invitation list for
     * the given group model.
     *
     * @param   repository  the repository external component, not <tt>null</tt>.
     */
    InvitesList(final GroupRepository repository) {
        super();

        this.repository = repository;
    }

    @Override
    protected final List<GroupInvitation> compute() throws ObservableException {

        // Building a new list that primarily is for presentation.
        final List<GroupInvitation> invites = new ArrayList<GroupInvitation>();

        final ObservableListValue<GroupInvitation> model = this.repository.queryGroupInvitations();

        // While the source is pending, an empty list is returned instead of partial results.
        if (model.isPending() == true) {
            return invites;
        }

        // Every invite is listed except the two accepted-and-waiting states skipped below.
        for (final GroupInvitation invite : model.get()) {

            /**
             * Filters the invites in awaiting invites for both password and
             * confirmation actions.
             */
            if (invite.state == InvitationState.InvitationAcceptedWaitingForConfirmation
                    || invite.state == InvitationState.InvitationAcceptedWaitingForPasswordVerification) {
                continue;
            }

            invites.add(invite);
        }

        // Sort the list based on most recent invites coming first.
        Collections.sort(invites, new InviteComparator(this));

        return invites;
    }

    /**
     * Reports whether the group invitations are still pending.
     */
    @Override
    public final boolean isPending() throws ObservableException {

        // The pending state is read from the repository query, the same source compute uses.
        return this.repository.queryGroupInvitations().isPending();
    }
}
