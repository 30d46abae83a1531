/*
 * Monitor whose evaluate compares the adapter's contact count with the count saved on its last run
 * and calls notifyDataSetChanged only when the two differ.
 */
package com.melralin.ui.chats;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class AdapterRefreshTask extends ObservableMonitor {
    final CoworkerAdapter owner;

    AdapterRefreshTask(CoworkerAdapter owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override protected final void evaluate() throws ObservableException {
        int count = owner.contacts.size();
        if(count != owner.lastCount) {
            owner.notifyDataSetChanged();
        }
        owner.lastCount = count;
    }
}
