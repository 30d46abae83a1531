/*
 * Collects registration ids of resolved contacts behind message and invitation entries in the
 * store's getUserBlockedItems list, for ContactSuggestions to exclude. If the list is pending or
 * any such contact is still MAYBE, the result is cleared instead of being returned partly filled.
 */
package com.melralin.suggestions;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class IdKeysLoader extends ListLoader<Long> {
  final ContactSuggestions owner;

  IdKeysLoader(final ContactSuggestions owner) {
    this.owner = owner;
  }

  @Override
  protected List<Long> compute() throws ObservableException {
    final List<Long> ids = new ArrayList<Long>();
    boolean cancel = false;
    final ObservableListValue<ActivityEntry> items =
        owner.store.getUserBlockedItems();
    if (!items.isPending()) {
      for (final ActivityEntry item : items.get()) {
        // Only incoming messages, outgoing messages and contact invitations count; other entry
        // types are ignored.
        if (item.type == ActivityType.IncomingMessage
            || item.type == ActivityType.OutgoingMessage
            || item.type == ActivityType.ContactInvitation) {
          final Contact2 contact =
              this.owner.store.getContact(item.userUri);
          // A resolved contact with regId 0 adds nothing. The same id can appear more than once
          // when several entries share a contact.
          if (contact.status == TriState.YES
              && contact.regId != 0) {
            ids.add(contact.regId);
          } else if (contact.status == TriState.MAYBE) {
            cancel = true;
          }
        }
      }
    } else {
      cancel = true;
    }


    // One unresolved contact empties the whole list: ids [5, 9] plus one MAYBE contact yield [].
    if (cancel) {
      ids.clear();
    }
    return ids;
  }
}
