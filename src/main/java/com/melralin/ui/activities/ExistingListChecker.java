/*
 * Condition checked from NewListActivity. It tests whether the group in groupUri already has a
 * list; if so, it opens NewListItemActivity for the first list and closes NewListActivity.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.GroupList;

final class ExistingListChecker implements Condition {
    final NewListActivity activity;

    ExistingListChecker(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ObservableListValue<GroupList> lists = Alaskaki.getPresenceModel().getGroupLists(activity.groupUri);
        // With no lists it returns false and does nothing. With one or more lists it takes the
        // first, at index 0.
        if (!lists.getValue().isEmpty()) {
            Intent intent = new Intent(activity, NewListItemActivity.class);
            intent.putExtra("listUri", lists.getValue().get(0).uri);
            intent.putExtra("groupUri", activity.groupUri);
            activity.startActivity(intent);
            activity.finish();
            return true;
        }
        return false;
    }
}
