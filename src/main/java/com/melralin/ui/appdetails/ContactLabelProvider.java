/*
 * Text-filtered list over an observable value, where each entry's filter key is the contact's
 * name.
 */
package com.melralin.ui.appdetails;

import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.TextFilteredList;

final class ContactLabelProvider extends TextFilteredList {
    final ContactsFragment fragment;

    ContactLabelProvider(ContactsFragment contactsfragment, ObservableValue observablevalue) {
        super(observablevalue);
        fragment = contactsfragment;
    }

    @Override
    public final String keyOf(Object obj) {
        // The cast requires every item to be a ContactRef, and any other item type fails here.
        return ((ContactRef)obj).getName();
    }
}
