/*
 * Builds the label list for the list spinner from the group's lists. The add-list label comes
 * first, then the name of each visible list, and the activity's uri-to-name map categoryLabels is
 * refilled along the way.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.GroupList;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class SpinnerListNamesLoader extends ListLoader<String> {
    final NewListItemActivity activity;

    SpinnerListNamesLoader(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List compute() throws ObservableException {
        ObservableListValue<GroupList> categoryObservableListValue =
            activity.groupService.getGroupLists(activity.groupUri);
        // While the lists are still loading, an empty list is returned and categoryLabels is left
        // as it was.
        if (categoryObservableListValue.isPending()) {
            return new ArrayList<>();
        }

        List<String> elements = new ArrayList<>();
        activity.categoryLabels.clear();
        elements.add(activity.getResources().getString(R.string.group_add_list_button));
        for (GroupList category : categoryObservableListValue.getValue()) {
            // Only lists marked TriState.YES are shown. For lists A (YES), B (NO) and C (YES), the
            // result is the add-list label, then A, then C, and categoryLabels holds the uris of A
            // and C.
            if (category.visible == TriState.YES) {
                if (TextUtils.equals(activity.selectedListName, category.name)) {
                    if (TextUtils.equals(activity.listUri, category.uri)) {
                        activity.listUri = category.uri;
                    }
                }
                activity.categoryLabels.put(category.uri, category.name);
                elements.add(category.name);
            }
        }
        activity.listAdapter.notifyDataSetChanged();
        return elements;
    }
}
