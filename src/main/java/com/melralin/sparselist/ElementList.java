package com.melralin.sparselist;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.IndexedList;

/**
 * Keys entries by getKey(), the same string the comparators and SparseList index searches order
 * by.
 */
final class ElementList extends IndexedList<Comparable, ListItem> {
    final SparseList owner;

    ElementList(SparseList owner) {
        this.owner = owner;
    }

    @Override
    public final Comparable keyOf(ListItem element) {
        return element.getKey();
    }

    public static String idOf(ListItem element) {
        return element.getKey();
    }
}
