package com.melralin.group;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

import java.util.List;

/**
 * This filter filters the items list taking only the invites
 * that belongs to the user's current group.
 */
final class GroupInvitesFilter extends FilteredList<FileItem> {

    /**
     * Holds reference to the list model.
     */
    final GroupItemsList groupItemsList;

    /**
     * Creates a list of group invite item filter for the given group.
     *
     * @param source  the source list, not <tt>null</tt>.
     */
    GroupInvitesFilter(final GroupItemsList groupItemsList, final ObservableValue<List<FileItem>> source) {
        super(source);

        this.groupItemsList = groupItemsList;
    }

    @Override
    protected final boolean test(final FileItem value) throws ObservableException {

        // The match against this list's URI is exact and case-sensitive, so invites with a null
        // groupUri never match. The URI is never empty here, because compute only builds this
        // filter for non-empty URIs.
        return this.groupItemsList.groupUri.equals(value.groupUri);
    }
}
