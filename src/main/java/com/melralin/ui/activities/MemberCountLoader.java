package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

/**
 * Counts the entries listed for the group, or 0 when there is no group URI.
 */
final class MemberCountLoader extends Computed {
    final ViewGroupProfileActivity activity;

    MemberCountLoader(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object compute() throws ObservableException {
        // A blank group URI gives 0 without asking the groups model for members.
        return !TextUtils.isEmpty(activity.groupUri) ?
                ((List) Alaskaki.getGroupsModel().getMembers(activity.groupUri).get()).size()
                : 0;
    }
}
