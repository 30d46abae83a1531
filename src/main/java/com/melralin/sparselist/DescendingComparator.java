package com.melralin.sparselist;

import com.melralin.chatlist.list.ListItem;

import java.util.Comparator;

/**
 * Swaps operands of the getKey() comparison so larger ids sort first; sorts chunks before
 * descending merges.
 */
final class DescendingComparator implements Comparator {
    final SparseList owner;

    DescendingComparator(SparseList owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ListItem element1 = (ListItem)o1;
        ListItem element2 = (ListItem)o2;
        return element2.getKey().compareTo(element1.getKey());
    }
}
