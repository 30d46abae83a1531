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
 * number of possible groups for the user account.
 */
final class MaxGroupsLimit extends Computed<Integer> {

    /**
     * Holds reference to the repository external component.
     */
    final GroupRepository repository;

    /**
     * Constructs a new observable that returns the max 
     * number of possible groups for the user account.
     *
     * @param repository the group repository, not <tt>null</tt>.
     */
    MaxGroupsLimit(final GroupRepository repository) {
        super();

        this.repository = repository;
    }

    /**
     * The compute mechanism.
     */
    @Override
    protected final Integer compute() throws ObservableException {

        // The failsafe resource value is returned unless the global setting is confirmed as YES
        // and holds an object.
        int groupCount = Alaskaki.getInstance().getResources().getInteger(R.integer.group_max_failsafe);
        final AttachmentItem model = Alaskaki.getPresenceModel().getGlobal("maxGroupsAllowed");

        if (model.state == TriState.YES) {

            final JSONObject json = model.getValueObject();

            if (json != null) {
                // optInt falls back to the failsafe when groupCount is missing or cannot be read
                // as a number.
                return json.optInt("groupCount", groupCount);
            }
        }

        return groupCount;
    }
}
