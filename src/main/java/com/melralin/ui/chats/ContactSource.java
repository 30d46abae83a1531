/*
 * Contact list filtered by display name. Once terms are accepted, a cloud-search entry is inserted
 * at the head of each computed result.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.TextFilteredList;
import com.melralin.iceberg.ContactRef;
import com.melralin.util.ProtectionUtils;

import java.util.List;

final class ContactSource extends TextFilteredList {
    final CoworkerAdapter owner;

    ContactSource(CoworkerAdapter owner, ObservableValue source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public final String keyOf(Object o) {
        String s = ((ContactRef) o).getName();
        // A null name is matched as an empty string, so filtering never sees null.
        return s == null ? "" : s;
    }

    @Override public final List<ContactRef> compute() throws ObservableException {
        List<ContactRef> refs = super.compute();
        if (Alaskaki.getAdsModel().isTermsAccepted() ) {
            ContactRef cloudSearch = ProtectionUtils.createCloudSearchUser();
            // Index 0 puts the search entry ahead of every real contact.
            refs.add(0, cloudSearch);
        }

        return refs;
    }
}
