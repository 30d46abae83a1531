/*
 * Orders contact items by display name without regard to case; for example, "anna" sorts before
 * "Bob".
 */
package com.melralin.ui.activities;

import java.util.Comparator;

import com.melralin.ui.ContactItem;

final class ParticipantNameComparator2 implements Comparator {
    final ParticipantSectionsLoader adapter;

    @Override
    public final int compare(Object _a, Object _b) {
        final ContactItem a = (ContactItem) _a;
        final ContactItem b = (ContactItem) _b;

        return a.displayName.compareToIgnoreCase(b.displayName);
    }

    ParticipantNameComparator2(final ParticipantSectionsLoader adapter) {

        this.adapter = adapter;
    }
}
