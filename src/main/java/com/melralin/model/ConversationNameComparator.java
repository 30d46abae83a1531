/*
 * Orders a sorted list of ContactRef items by name, ignoring case, with null names first.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.iceberg.ContactRef;

final class ConversationNameComparator extends SortedListSource {
    ConversationNameComparator(
            UserDataModel owner,
            ObservableValue source) {
        super(source);
        this.owner = owner;
    }

    private final UserDataModel owner;

    @Override
    public final int compareItems(Object o1, Object o2) throws ObservableException {
        ContactRef item1 = (ContactRef) o1;
        ContactRef item2 = (ContactRef) o2;

        String name1 = item1.getName();
        String name2 = item2.getName();
        if (name1 == null)
            return name2 == null ? 0 : -1;
        if (name2 == null)
            return 1;

        // "anna" and "Anna" differ under equals, but compareToIgnoreCase still returns 0 for them.
        return name1.equals(name2) ? 0 : name1.compareToIgnoreCase(name2);
    }
}
