/*
 * Background half of a contact load, run on the loader's executor: with READ_CONTACTS granted it
 * queries the provider and posts the result to the main handler as a ContactsDeliverTask.
 */
package com.melralin.iceberg;

import com.melralin.Alaskaki;
import com.melralin.util.PermissionUtils;

import java.util.Collections;
import java.util.List;

final class ContactsLoadTask implements Runnable
{
    final LocalContactLoader owner;
    
    ContactsLoadTask(final LocalContactLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (!PermissionUtils.hasPermission(Alaskaki.getInstance().getApplicationContext(), "android.permission.READ_CONTACTS")) {
            final List<LocalContact> emptyList = Collections.emptyList();
            // Without permission the loader state is reset here on the executor thread, not
            // through the main handler.
            this.owner.loadScheduled = false;
            this.owner.contactsLiveData.setValue(emptyList);
            this.owner.loadingState.setValue(false);
        }
        else {
            this.owner.mainHandler.post(new ContactsDeliverTask(this, LocalContactLoader.queryContacts(this.owner.resolver)));
        }
    }
}
