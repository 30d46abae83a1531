/*
 * Runs on the main handler after a background query: clears the loader's loadScheduled flag so a
 * new load can start, publishes the contacts and ends the loading state.
 */
package com.melralin.iceberg;

import java.util.List;

final class ContactsDeliverTask implements Runnable
{
    final ContactsLoadTask owner;
    final List contacts;
    
    ContactsDeliverTask(final ContactsLoadTask owner, final List contacts) {
        this.owner = owner;
        this.contacts = contacts;
    }
    
    @Override
    public final void run() {
        this.owner.owner.loadScheduled = false;
        this.owner.owner.contactsLiveData.setValue(this.contacts);
        this.owner.owner.loadingState.setValue(false);
    }
}
