/*
 * Fetches a ContactRowItem's group from the presence model, reading the row's contactId only when
 * computing, after the row's constructor has set it.
 */
package com.melralin.ui;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ContactLoader2 extends Computed
{
    final ContactRowItem item;
    ContactLoader2(ContactRowItem item) {
        this.item = item;
    }
    @Override
    protected final Object compute() throws ObservableException {
        return Alaskaki.getPresenceModel().getGroup(item.contactId);
    }
}
