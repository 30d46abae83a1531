/*
 * Builds a plain list of the group's lists for GroupListsAdapter by copying each entry of the
 * service's observable query result.
 */
package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.melralin.group.GroupList;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableListValue;

final class GroupListsLoader extends ListLoader<GroupList> {
    final GroupListsActivity activity;

    @Override
    protected final List<GroupList> compute() {
        List<GroupList> lists = new ArrayList<GroupList>();

        ObservableListValue<GroupList> observableLists = activity.apiService.queryGroupLists(activity.groupUri);
        boolean pending = observableLists.isPending();
        // While the query is still pending, an empty list is returned and the empty view stays
        // detached, so the grid does not show the empty message before data arrives.
        if (!pending) {
            // The empty view is attached only once, the first time a result is ready.
            if (activity.listsGrid.getEmptyView() == null) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listsGrid.setEmptyView(activity.emptyView);
            }
            for (int i = 0; i < observableLists.size2(); i++) {
                lists.add(observableLists.getItem(i));
            }
        }
        return lists;
    }

    GroupListsLoader(final GroupListsActivity activity) {

        this.activity = activity;
    }
}
