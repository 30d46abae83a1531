package com.melralin.contacts;

import com.melralin.BbmLog;
import com.melralin.async.Observer;
import com.melralin.d.a.cache.ListEntry;

/** Notifies a waiting caller if a contact changes.
  * Used solely to wake up threads waiting on the lock. */
final class ContactChangeNotifier implements Observer {
    final DirectShareChooserTargetService service;
    final ListEntry contact;
    final Object lock;

    ContactChangeNotifier(
            final DirectShareChooserTargetService service,
            final ListEntry contact,
            final Object lock) {
        this.service = service;
        this.contact = contact;
        this.lock = lock;
    }

    @Override
    public void onInvalidated() {
        BbmLog.logDebug("Changed for " + contact);
        // Holding the monitor is required; notifyAll without it throws
        // IllegalMonitorStateException. Every thread waiting on the shared lock wakes, whichever
        // contact changed.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
