/*
 * Pending, null or empty store data all become a fresh empty list, so compute never returns null
 * and callers can always size and index the result.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.group.GroupPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the group's pictures, sorted in descending order of their rank.
 */
final class GroupMembersLoader extends ListLoader<GroupPicture> {
    final ViewGroupProfileActivity activity;
    GroupMembersLoader(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }
    @Override
    protected List<GroupPicture> compute() throws ObservableException {
        // The store is queried with the activity's current groupUri on every compute.
        final ObservableListValue<GroupPicture> membersV = Alaskaki.getAppModels().groupStore
                .getPictures(activity.groupUri);
        List<GroupPicture> members;
        // While the store is still loading, an empty list is returned instead of waiting for data.
        if (membersV.isPending()) {
            members = new ArrayList<GroupPicture>();
        } else {
            members = membersV.get();
            if (members != null && !members.isEmpty()) {
                // Collections.sort reorders the very list object returned by get().
                Collections.sort(members, new MemberRankComparator(this));
            } else {
                // A null result is replaced too, so the return value is always a list.
                members = new ArrayList<GroupPicture>();
            }
        }
        return members;
    }
}
