package com.melralin.iceberg;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.lang.ref.WeakReference;
import java.util.List;

// Determines whether all local contacts have been enhanced:
// false while contacts are loading or while at least one contact is not enhanced yet.
final class EnhancementPendingCheck extends Computed<Boolean> {
    /**
     * The scan start rotates. With 10 contacts and index 7, the order is 7, 8, 9, 0, ..., 6.
     */
    private int index = 0; // the scan starts from the last contact found not enhanced
    final IcebergManager manager;

    EnhancementPendingCheck(final IcebergManager manager) {
        this.manager = manager;
    }

    @Override
    protected final Boolean compute() throws ObservableException {
        LocalContactLoader syncer = manager.syncer.get();
        // The loader is held weakly and rebuilt if it was collected.
        if (syncer == null) manager.syncer = new WeakReference<>(syncer = new LocalContactLoader(manager.context, manager.executor, manager.handler));
        syncer.getContacts();
        // Still loading counts as not finished.
        if (syncer.loadingState.get2()) return false;
        // With contact upload disabled, the check reports done without scanning.
        if (Alaskaki.getSettings().isIcebergUploadAllowed()) {
            final List<LocalContact> contacts = manager.getLocalContacts().get2();
            // An empty list skips the loop and reports done. The modulo keeps idx in range if the
            // list has shrunk.
            final int size = contacts.size();
            for (int i=0; i<size; ++i) {
                final int idx = (i+index) % size;
                if (!contacts.get(idx).enhanced) {
                    index = idx;
                    return false;
                }
            }
        }
        return true;
    }
}
