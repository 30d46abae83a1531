/*
 * Orders the group's list items according to activity.sortIndex, which is read on every
 * comparison, so the order follows the activity's current setting. Ties fall back to
 * GroupListItemsActivity.compareItems.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.group.GroupListItem;

final class GroupListItemsComparator extends SortedListSource {
    final GroupListItemsActivity activity;

    @Override
    public final int compareItems(Object _a, Object _b) throws ObservableException {
        GroupListItem a = (GroupListItem) _a;
        GroupListItem b = (GroupListItem) _b;

        if (activity.sortIndex == 0) {

            // Smaller dueDate values come first, so an item with dueDate 0 sorts ahead of any item
            // with a positive date.
            if (a.dueDate < b.dueDate) {
                return -1;
            }
            else if (a.dueDate > b.dueDate) {
                return 1;
            }
            else {
                // Break tie with item names
                return GroupListItemsActivity.compareItems(a, b);
            }
        }
        else if (activity.sortIndex == 1) {

            // Priority mode takes its order entirely from the activity's compareItems.
            return GroupListItemsActivity.compareItems(a, b);
        }
        else if (activity.sortIndex == 2) {

            // The comparison ignores case, so "Home" and "home" count as equal and fall through to
            // the tie-break. Assignee mode compares assigneeName in the same way.
            if (a.category.compareToIgnoreCase(b.category) != 0) {
                return a.category.compareToIgnoreCase(b.category);
            }
            else {
                return GroupListItemsActivity.compareItems(a, b);
            }
        }
        else if (activity.sortIndex == 3) {

            if (a.assigneeName.compareToIgnoreCase(b.assigneeName) != 0) {
                return a.assigneeName.compareToIgnoreCase(b.assigneeName);
            }
            else {
                return GroupListItemsActivity.compareItems(a, b);
            }
        }
        else {
            // Any other mode reports every pair as equal.
            return 0;
        }
    }

    GroupListItemsComparator(final ObservableValue source, final GroupListItemsActivity activity) {

        super(source);
        this.activity = activity;
    }

}
