/*
 * Collects lowercased first-recipient names of resolved contacts behind message and invitation
 * entries in the store's getUserBlockedItems list. ContactSuggestions compares lowercased
 * candidate pins against these keys. A pending list, or any MAYBE contact among the counted
 * entries, clears the result to an empty list.
 */
package com.melralin.suggestions;

import android.text.TextUtils;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;
import com.melralin.model.Contact2;
import com.melralin.d.lists.ListLoader;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class NameKeysLoader extends ListLoader<String> {
  final ContactSuggestions owner;

  NameKeysLoader(final ContactSuggestions owner) {
    this.owner = owner;

  }

  @Override
  protected List<String> compute() throws ObservableException {
    final List<String> keys = new ArrayList<String>();
    boolean cancel = false;
    final ObservableListValue<ActivityEntry> items =
        owner.store.getUserBlockedItems();
    if (!items.isPending()) {
      for (final ActivityEntry item : items.get()) {
        // Same entry types as IdKeysLoader: incoming messages, outgoing messages and contact
        // invitations.
        if (item.type == ActivityType.IncomingMessage
            || item.type == ActivityType.OutgoingMessage
            || item.type == ActivityType.ContactInvitation) {
          final Contact2 contact =
              this.owner.store.getContact(item.userUri);
          // The name is fetched before the status check; a resolved contact with a null or empty
          // name is skipped.
          final String firstName = MessageTextHelper.getFirstRecipient(contact);
          if (contact.status == TriState.YES && !TextUtils.isEmpty(firstName)) {
            // toLowerCase() uses the default locale, and filterCandidates lowercases pins the same
            // way, so both sides compare alike.
            keys.add(firstName.toLowerCase());
          } else if (contact.status == TriState.MAYBE) {
            cancel = true;
          }
        }
      }
    } else {
      cancel = true;
    }

    // Clearing after the loop keeps a partial list from being returned: keys [ann, bo] with one
    // MAYBE contact give [].
    if (cancel) {
      keys.clear();
    }
    return keys;
  }
}
