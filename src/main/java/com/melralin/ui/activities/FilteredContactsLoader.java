/*
 * Filters the activity's contact refs by the current text, with each item keyed by its display
 * name. A user must first pass the activity's shouldShowContact check. When filter text is set, a
 * case-insensitive substring match on nickname, vanity pin or first pin accepts the user outright.
 * Otherwise the decision falls to TextFilteredList.test. Local contacts are dropped while a filter
 * is active, when they are not fully enhanced, or when their first pin is excluded.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.async.ObservableValue;

final class FilteredContactsLoader extends TextFilteredList {
    FilteredContactsLoader(final SelectContactActivity activity,
            final ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    final SelectContactActivity activity;

    @Override
    public final boolean test(final Object item) {
        final ContactRef c = (ContactRef) item;
        if (c.kind == ContactKind.USER) {
            final Contact2 contact = c.user;
            if (!this.activity.shouldShowContact(contact)) {
                return false;
            }
            final String filterString = this.text;
            if (!TextUtils.isEmpty(filterString)) {
                // For example, the filter "AB" becomes "ab" and matches the nickname "Tabby". Only
                // the first pin is compared, so later pins are not considered.
                final String needle = filterString.toLowerCase();
                if (!TextUtils.isEmpty(contact.nickname)
                        && contact.nickname.toLowerCase().contains(needle)) {
                    return true;
                } else if (!TextUtils.isEmpty(contact.vanityPin)
                        && contact.vanityPin.toLowerCase().contains(needle)) {
                    return true;
                } else if (!contact.pins.isEmpty()
                        && !TextUtils.isEmpty(contact.pins.get(0))
                        && contact.pins.get(0).toLowerCase().contains(needle)) {
                    return true;
                }
            }
        } else if (c.kind == ContactKind.LOCAL_CONTACT) {
            // While a filter is active, local contacts are hidden entirely, so typed text only
            // ever matches users.
            if (this.activity.isFilterActive()) {
                return false;
            }
            final LocalContact lc = c.localContact;
            if (!lc.isFullyEnhanced()) {
                return false;
            }
            final String pin = lc.pins.get(0);
            if (this.activity.excludedPins.contains(pin)) {
                return false;
            }
        }
        return super.test(c);
    }

    @Override
    public final String keyOf(final Object item) {
        return ((ContactRef) item).getName();
    }
}
