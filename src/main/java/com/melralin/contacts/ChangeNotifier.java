package com.melralin.contacts;

import com.melralin.BbmLog;
import com.melralin.async.Observer;

/** Notifies a waiting caller if anything changes.
  * Used solely to wake up threads waiting on the lock. */
final class ChangeNotifier implements Observer {
    final DirectShareChooserTargetService service;
    final Object lock;

    ChangeNotifier(
            final DirectShareChooserTargetService service,
            final Object lock) {
        this.service = service;
        this.lock = lock;
    }

    @Override
    public void onInvalidated() {
        BbmLog.logDebug("Changed");
        // notifyAll needs the lock's monitor held. It wakes every waiting thread, not just one.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
