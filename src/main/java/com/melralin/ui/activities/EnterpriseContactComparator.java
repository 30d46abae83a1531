/*
 * Sorted list source that orders result contacts by their display number.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.util.ContactDisplay;

final class EnterpriseContactComparator extends SortedListSource {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactComparator(EnterpriseContactSearchActivity activity2, ObservableValue observableValue) {
        super(observableValue);
        this.activity = activity2;
    }

    @Override
    public final int compareItems(Object obj, Object obj2) throws ObservableException {
        ContactDisplay contactDisplay = (ContactDisplay) obj;
        ContactDisplay contactDisplay2 = (ContactDisplay) obj2;
        String displayNumber = contactDisplay.getDisplayNumber();
        String displayNumber2 = contactDisplay2.getDisplayNumber();
        // A null number sorts first, and two nulls tie. Otherwise equal strings give 0 and the
        // rest compare ignoring case, so "alice" comes before "Bob".
        return displayNumber == null ? (displayNumber2 == null ? 0 : -1) : displayNumber2 == null ? 1 : displayNumber.equals(displayNumber2) ? 0 : displayNumber.compareToIgnoreCase(displayNumber2);
    }
}
