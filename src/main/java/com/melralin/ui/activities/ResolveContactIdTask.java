/*
 * Resolves one registration id for the partner app. The first entry of ids is looked up as a user;
 * if ids is absent, the first phone entry is looked up through findGroupByName. Only index 0 of
 * either list is read.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.ArrayList;

final class ResolveContactIdTask extends Computed {
    final SendContactInfoToPartnerAppActivity activity;
    final ArrayList ids;
    final ArrayList phones;

    ResolveContactIdTask(SendContactInfoToPartnerAppActivity activity, ArrayList ids, ArrayList phones) {
        super((byte) 0);
        this.activity = activity;
        this.ids = ids;
        this.phones = phones;
        return;
    }

    @Override
    protected final Object compute() throws ObservableException {
        Long contactId;
        if ((this.ids == null) || (this.ids.size() <= 0)) {
            if ((this.phones == null) || (this.phones.size() <= 0)) {
                // Both lists are null or empty, so 0 is returned as the id.
                contactId = Long.valueOf(0L);
            } else {
                contactId = Long.valueOf(MessageTextHelper.findGroupByName(((String) this.phones.get(0))).registrationId);
            }
        } else {
            // ids takes priority over phones when both are given; regId is returned as the Long
            // the user record holds.
            contactId = Alaskaki.getAdsModel().getUser(((String) this.ids.get(0))).regId;
        }

        return contactId;
    }
}
