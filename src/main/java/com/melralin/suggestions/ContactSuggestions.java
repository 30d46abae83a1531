/*
 * Computes which local contacts to suggest inviting. compute keeps source contacts that have an
 * email or an address, then filterCandidates drops any whose pins or registration id point to an
 * existing relationship. The filter reads NameKeysLoader and IdKeysLoader, which use this object's
 * store; each returns an empty list while its own data is unresolved. While friend requests are
 * pending or any requester contact is MAYBE, no candidates are returned at all.
 */
package com.melralin.suggestions;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.Invitation;
import com.melralin.model.UserDataModel;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ContactSuggestions extends ListLoader<LocalContact> {
  /**
   * When true, pins of contacts behind friend requests also count as matches and are filtered out.
   */
  private boolean allowProtected;

  private ListLoader<String> nameKeys = new NameKeysLoader(this);

  private ListLoader<Long> idKeys = new IdKeysLoader(this);
  private ObservableValue<List<LocalContact>> source;

  /**
   * Shared with the two key loaders, which read it through their owner reference.
   */
  UserDataModel store;

  public ContactSuggestions(final ObservableValue<List<LocalContact>> source,
      final UserDataModel store,
      final boolean allowProtected) {
    this.source = source;
    this.store = store;
    this.allowProtected = allowProtected;
  }

  /**
   * Called once the user has allowed the contact upload: starts loading the phone's contacts,
   * which the suggestions are computed from.
   */
  public static void onUploadAllowed(final UserDataModel store) {
    Alaskaki.ensurePykLoading();
  }

  /**
   * Returns true when the store reports unknown contacts or any friend request points at a contact
   * that is still MAYBE. A null store gives false. Every request is visited even after a MAYBE is
   * found.
   */
  public static boolean hasSuggestions(final UserDataModel store)
      throws ObservableException {
    boolean has = false;

    if (store != null) {
      boolean firm = false;
      for (final Invitation pic : store
          .getFriendRequests().get()) {
        if (store.getContact(pic.userUri).status == TriState.MAYBE) {
          firm = true;
        }
      }
      if (store.hasUnknownContacts() || firm) {
        has = true;
      }
    }

    return has;
  }

  // Keeps only candidates whose pins match no contact, pending request, the current user or a recent conversation.
  private List<LocalContact> filterCandidates(List<LocalContact> candidates) {
    final List<Invitation> pendingContacts =
        this.store.getFriendRequests().get();
    final String currentUserAvatar = this.store.getCurrentAvatarHash();
    final List<LocalContact> filtered = new ArrayList<LocalContact>();
    final Set<String> suppress = new HashSet<String>();
    // Starts as whether friend requests are still pending and becomes true if any requester is
    // MAYBE. Either way, filtered stays empty.
    boolean empty = this.store.getFriendRequests().isPending();
    final List<String> nameKeys = this.nameKeys.getList();
    final List<Long> idKeys = this.idKeys.getList();

    for (final Invitation pending : pendingContacts) {
      final Contact2 contact = this.store.getContact(pending.userUri);
      if (contact.status == TriState.MAYBE) {
        empty = true;
      }
      // Pins of every requester go into suppress whatever its status, but they are only used when
      // allowProtected is set.
      for (final String pin : contact.pins) {
        suppress.add(pin);
      }
    }
    if (!empty) {

      final Set<String> pins = new HashSet<String>();
      // Pins of all contact profiles form the set that marks a candidate as already known.
      for (final Contact2 currentUser : this.store.getContactProfiles().get()) {
        for (final String pin : currentUser.pins) {
          pins.add(pin);
        }
      }
      for (final LocalContact request : candidates) {
        // Only enhanced candidates are considered. A non-zero registrationId found among the
        // loaded ids drops the candidate; a zero registrationId skips that check.
        if ((request.registrationId == 0l || !idKeys.contains(request.registrationId))
            && request.isEnhanced()) {
          boolean contact = false;
          boolean invite = false;
          boolean user = false;
          boolean name = false;
          // Each pin is checked in turn against contact pins, then requester pins, then the avatar
          // hash (ignoring case), then the lowercased names. The first hit ends the loop and
          // excludes the candidate. Example: pins [a, b], where only b is a contact pin, excludes
          // it.
          for (final String pin : request.pins) {
            if (pins.contains(pin)) {
              contact = true;
              break;
            }
            if (this.allowProtected && suppress.contains(pin)) {
              invite = true;
              break;
            }
            if (currentUserAvatar != null && currentUserAvatar.equalsIgnoreCase(pin)) {
              user = true;
              break;
            }
            if (nameKeys.contains(pin.toLowerCase())) {
              name = true;
              break;
            }
          }
          if (!contact && !invite && !user && !name) {
            filtered.add(request);
          }
        }
      }
    }
    return filtered;
  }


  @Override
  protected List<LocalContact> compute() throws ObservableException {
    final List<LocalContact> contacts = new ArrayList<LocalContact>();
    for (final LocalContact contact : this.source.get()) {
      if (contact.hasEmails() || contact.hasAddresses()) {
        contacts.add(contact);
      }
    }
    return filterCandidates(contacts);
  }
}
