package com.melralin.group;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

/**
 * Defines an observable computed value for the number of groups the user belongs to.
 */
final class GroupCountLimit extends Computed<Integer> {

    /**
     * Holds reference to the repository external component.
     */
    final GroupRepository repository;

    /**
     * Constructs a new observable that returns the number of groups user belongs to.
     * 
     * @param repository the group repository external component, not <tt>null</tt>.
     */
    GroupCountLimit(final GroupRepository repository) {
        super();

        this.repository = repository;
    }

    /**
     * The compute mechanism.
     */
    @Override
    protected final Integer compute() throws ObservableException {

        // Returns the size of whatever the groups source holds at this moment. This method does
        // not check whether that source is still pending.
        return ((List<?>) Alaskaki.getPresenceModel().getGroups().get()).size();
    }
}
