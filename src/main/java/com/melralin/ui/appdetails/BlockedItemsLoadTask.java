/*
 * Condition check that decides whether every entry in the fragment's items is ready. It walks the
 * entries, resolves the contact or group behind each one, and collects the ready ones in
 * matchingItems. When all are ready it hands them to onItemsLoaded and reports done. An entry
 * still loading makes it report not done, and an entry known to be missing makes it report done
 * without delivering anything.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.group.Group;
import com.melralin.messaging.ItemsResponse;
import com.melralin.model.ActivityEntry;
import com.melralin.model.Contact2;

final class BlockedItemsLoadTask extends ConditionMonitor {
    final BlockedItemsFragment owner;

    BlockedItemsLoadTask(BlockedItemsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // Checks run only when the list is non-empty and the fragment is attached; otherwise the
        // else branch ends the task.
        if (owner.items != null && owner.items.size() != 0 && owner.isAdded()) {
            // Cleared on each pass, so entries counted in an earlier, unfinished pass are not
            // added twice.
            owner.matchingItems.clear();
            for (Object entry : owner.items) {
                if (entry instanceof ItemsResponse) {
                    // ItemsResponse entries are resolved through getUser using their
                    // nextPageToken, and the contact's status decides the outcome.
                    Contact2 contact = Alaskaki.getModel().getUser(((ItemsResponse) entry).nextPageToken);
                    switch (contact.status) {
                        case YES:
                            owner.matchingItems.add(entry);
                            break;
                        case NO:
                            // Contact does not exist
                            AppLog.logWarning("No user found for Uri %s", contact.uri);
                            // A single missing contact ends the whole check with true, and
                            // onItemsLoaded is not called for this pass.
                            return true;
                        case MAYBE:
                            // Not loaded yet, return false
                            return false;
                        default:
                            break;
                    }
                } else if (entry instanceof ActivityEntry) {
                    // ActivityEntry entries are resolved with getContact on userUri and then
                    // handled the same way as ItemsResponse.
                    Contact2 contact = Alaskaki.getModel().getContact(((ActivityEntry) entry).userUri);
                    switch (contact.status) {
                        case YES:
                            owner.matchingItems.add(entry);
                            break;
                        case NO:
                            // Contact does not exist
                            AppLog.logWarning("No user found for Uri %s", contact.uri);
                            return true;
                        case MAYBE:
                            // Not loaded yet, return false
                            return false;
                        default:
                            break;
                    }
                } else if (entry instanceof Group) {
                    Group group = ((Group) entry);
                    switch (group.status) {
                        case MAYBE:
                            return false;
                        case NO:
                            AppLog.logWarning("No group found for Uri %s", group.uri);
                            return true;
                        case YES:
                            owner.matchingItems.add(entry);
                    }
                }
            }
            // Equal sizes mean every entry was added. Entries of any other type are never added,
            // so a list holding one ends with false. Example: 3 items, 2 ready contacts and 1 of
            // another type leave matchingItems at 2, so the method returns false.
            if (owner.items.size() == owner.matchingItems.size()) {
                owner.onItemsLoaded(owner.matchingItems);
                // Cleared straight after delivery, so onItemsLoaded must not keep this list
                // reference beyond the call.
                owner.matchingItems.clear();
                return true;
            }

        } else {
            /* Nothing to load or the fragment is not added: treat the task as finished. */
            return true;
        }
        return false;
    }
}
