/*
 * Computed value that looks up the group for the activity's groupUri in the groups model.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class GroupLoader extends Computed {
    final ViewGroupProfileActivity activity;

    GroupLoader(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object compute() throws ObservableException {
        // groupUri is read on every compute, not captured when the loader is built.
        return Alaskaki.getGroupsModel().getGroup(activity.groupUri);
    }
}
