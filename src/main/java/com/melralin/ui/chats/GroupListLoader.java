/*
 * Builds the group list as GroupKey entries, one per group and one per group restore status from
 * the presence model, then sorts them case-insensitively by label with NameComparator. isPending
 * lets EmptyStateUpdater hold back its updates until both collections have loaded.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.group.GroupKey;
import com.melralin.group.GroupRestoreStatus;
import com.melralin.d.lists.ListSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GroupListLoader extends ListSource<GroupKey> {
    final GroupsAdapter owner;

    GroupListLoader(GroupsAdapter groupsAdapter) {
        this.owner = groupsAdapter;
    }

    @Override
    public final boolean isPending() {
        // The list counts as pending if either the restore statuses or the groups are still
        // pending.
        return Alaskaki.getPresenceModel().getRestoreStatuses().isPending() || Alaskaki.getPresenceModel().getGroups().isPending();
    }

    @Override
    protected final List<GroupKey> compute() {
        // Groups are added before restore statuses; Collections.sort is stable, so entries whose
        // labels match ignoring case keep that order.
        ArrayList arrayList = new ArrayList();
        for (Group group : Alaskaki.getPresenceModel().getGroups().get()) {
            arrayList.add(new GroupKey(group));
        }
        for (GroupRestoreStatus restoreStatus : Alaskaki.getPresenceModel().getRestoreStatuses().get()) {
            arrayList.add(new GroupKey(restoreStatus));
        }
        if (!arrayList.isEmpty()) {
            Collections.sort(arrayList, new NameComparator(this));
        }
        return arrayList;
    }
}
