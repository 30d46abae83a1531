package com.melralin.sparselist;

import com.melralin.chatlist.list.ListItem;

import java.util.Comparator;

/**
 * Orders items by getKey() string, ascending; sorts chunks before a merge.
 */
final class AscendingComparator implements Comparator {
    final SparseList owner;

    AscendingComparator(SparseList owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ListItem item = (ListItem)o1;
        ListItem other = (ListItem)o2;
        return item.getKey().compareTo(other.getKey());
    }
}
