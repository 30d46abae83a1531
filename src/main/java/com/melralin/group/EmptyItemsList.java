package com.melralin.group;

import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListSource;
import com.melralin.ui.ContactItem;

import java.util.Collections;
import java.util.List;

/**
 * This is for the empty items list.
 */
final class EmptyItemsList extends ListSource<ContactItem> {

    /**
     * Holds reference back to the repository external component.
     */
    final GroupRepository repository;

    /**
     * Constructs the items list for the given group model.
     *
     * @param repository the group repository service, not <tt>null</tt>.
     */
    EmptyItemsList(final GroupRepository repository) {
        super();

        this.repository = repository;
    }

    @Override
    protected final List<ContactItem> compute() throws ObservableException {

        // Returns the shared immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }

    @Override
    public final boolean isPending() throws ObservableException {

        // Never pending, so the empty state can be shown at once rather than a loading state.
        return false;
    }
}
