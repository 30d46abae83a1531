package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;
import com.melralin.group.GroupListItem;
import com.melralin.group.ItemStatus;

/**
 * Selects rows by activity.filterIndex: 0 open, 1 completed, 2 all, 3 locked, 4 assigned to
 * filterValue. Any other value shows nothing.
 */
final class GroupListItemsFilter extends FilteredList {
    final GroupListItemsActivity activity;

    @Override
    protected final boolean test(final Object _item) throws ObservableException {

        final GroupListItem item = (GroupListItem) _item;

        if (activity.filterIndex == 0) {

            // show all items except completed ones
            return !(item.status == ItemStatus.Completed);

        } else if (activity.filterIndex == 1) {

            // show only completed items
            return item.status == ItemStatus.Completed;

        } else if (activity.filterIndex == 2) {

            // show all items
            return true;

        } else if (activity.filterIndex == 3) {

            // show only read only items, i.e. locked
            return item.locked;

        } else if (activity.filterIndex == 4) {

            // show only items assigned to set user filter

            if (activity.apiService.getGroupContact(item.assigneeUri).pin.equalsIgnoreCase(activity.currentUserId)) {

                return true;

            } else {
                return false;
            }

        } else {
            // any other mode shows no items
            return false;
        }
    }

    GroupListItemsFilter(final ObservableValue source, final GroupListItemsActivity activity) {
        super(source);
        this.activity = activity;
    }
}
