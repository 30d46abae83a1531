/*
 * Computes the rows of a group lists card. It reads the group lists of the card's group and turns
 * each one into a GroupListItem that keeps the list's uri and name. It keeps the card view so each
 * call reads the card's current group uri.
 */
package com.melralin.ui.views;

import com.melralin.Alaskaki;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupList;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a group's lists card: one GroupListItem per list of the card's group.
 */
final class ListsLoader extends ListLoader<GroupListItem> {
    final GroupListCardView cardView;

    ListsLoader(GroupListCardView cardView) {
        super();
        this.cardView = cardView;
    }

    @Override
    protected final List<GroupListItem> compute() throws ObservableException {
        List<GroupListItem> items = new ArrayList<>();
        // get() reads the current lists for the card's uri; an ObservableException it throws
        // passes out of compute.
        for (GroupList list : Alaskaki.getPresenceModel().getGroupLists(cardView.getGroupUri()).get()) {
            GroupListItem item = new GroupListItem(cardView);
            item.listUri = list.uri;
            item.listName = list.name;
            items.add(item);
        }
        return items;
    }
}
