package com.melralin.group;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * Defines an observable computed value for the max 
 * number of possible members in a group.
 */
final class MaxMembersLimit extends Computed<Integer> {

    /**
     * Holds reference back to the repository component.
     */
    final GroupRepository repository;

    /**
     * Constructs a new observable that returns the max 
     * number of possible members in a group.
     *
     * @param repository the group repository, not <tt>null</tt>.
     */
    MaxMembersLimit(final GroupRepository repository) {
        super();

        this.repository = repository;
    }

    /**
     * The compute mechanism.
     */
    @Override
    protected final Integer compute() throws ObservableException {
        // The failsafe resource value is returned unless the global setting is confirmed as YES
        // and carries a memberCount.
        int memberCount = Alaskaki.getInstance().getResources().getInteger(R.integer.group_max_membership_failsafe);
        // Reads the global setting from the presence model, not from the repository field.
        final AttachmentItem model = Alaskaki.getPresenceModel().getGlobal("maxGroupMembersPerGroup");

        if (model.state == TriState.YES) {

            final JSONObject json = model.getValueObject();
            if (json != null) {
                // optInt keeps the failsafe when memberCount is missing or cannot be read as a
                // number.
                memberCount = json.optInt("memberCount", memberCount);
            }
        }

        return memberCount;
    }
}
