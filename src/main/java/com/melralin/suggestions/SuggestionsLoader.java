/*
 * Builds the sections of a suggestion list from two contact sources, filtered by a text matcher.
 * compute returns nothing while the store has unknown contacts. Otherwise it builds a FoundFriends
 * section from matching friends and an InivteToBBM section from matching non-enhanced invite
 * contacts, adding each only when it is non-empty and not disabled. disableFriends and
 * disableInvites switch a section off and invalidate the inherited cache.
 */
package com.melralin.suggestions;

import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.LocalContact;
import com.melralin.d.lists.ListLoader;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.appdetails.FriendInviteType;
import com.melralin.util.TextMatcher;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SuggestionsLoader extends ListLoader<ListAndValue<LocalContact, FriendInviteType>> {
  /**
   * Matcher used by filterMatching, created from an empty string; this class never sets it
   * afterwards.
   */
  private final com.melralin.util.ObservableValue<TextMatcher> filter = new com.melralin.util.ObservableValue<TextMatcher>(TextMatcher.create(""));
  private boolean friendsEnabled = true;
  private boolean inviteDisabled = false;
  private ObservableValue<List<LocalContact>> friendsSource;
  private final ObservableValue<List<LocalContact>> inviteSource;

  private final ContentHub store;

  /**
   * Always false, so sortByDisplayName is never reached and both sections keep source order.
   */
  private final boolean sortByName = false;

  private SuggestionsLoader(final ObservableValue<List<LocalContact>> inviteSource,
      final ObservableValue<List<LocalContact>> friendsSource,
      final ContentHub store) {
    this.friendsSource = friendsSource;
    this.inviteSource = inviteSource;
    this.store = store;
  }

  public SuggestionsLoader(ObservableValue<List<LocalContact>> inviteSource, ContentHub store) {
    // The public constructor takes the friends source from the app's conversation pane.
    this(inviteSource, Alaskaki.getInstance().getConversationPane(), store);
  }

  /**
   * Keeps contacts whose name the matcher accepts and that have at least one email or address, in
   * input order.
   */
  private List<LocalContact> filterMatching(final List<LocalContact> candidates) {
    final TextMatcher matcher = this.filter.get();
    final List<LocalContact> matched = new ArrayList<LocalContact>();
    for (final LocalContact contact : candidates) {
      if (matcher.matches(contact.name)
          && (contact.hasEmails() || contact.hasAddresses())) {
        matched.add(contact);
      }
    }
    return matched;
  }

  @Override
  protected List<ListAndValue<LocalContact, FriendInviteType>> compute()
      throws ObservableException {
    final List<ListAndValue<LocalContact, FriendInviteType>> items =
        new ArrayList<ListAndValue<LocalContact, FriendInviteType>>();
    final List<LocalContact> invites = inviteSource.get();

    // While unknown contacts remain, an empty list is returned even though inviteSource has
    // already been read.
    if (!this.store.dataStore.hasUnknownContacts()) {

      List<LocalContact> contacts = new ArrayList<LocalContact>();

      if (friendsEnabled) {
        contacts = filterMatching(friendsSource.get());
      }

      final List<LocalContact> candidates = new ArrayList<LocalContact>();
      // Only non-enhanced invite contacts are offered here, whereas ContactSuggestions keeps only
      // enhanced ones.
      for (final LocalContact invite : invites) {
        if (!invite.isEnhanced()) {
          candidates.add(invite);
        }
      }
      final List<LocalContact> enhanced = filterMatching(candidates);

      // The friends section is added first, so when both are present index 0 is FoundFriends and
      // index 1 is the invite section.
      if (friendsEnabled && contacts.size() > 0) {
        final List<LocalContact> sorted = sortByName ? sortByDisplayName(contacts) : contacts;
        items.add(new ListAndValue<LocalContact, FriendInviteType>(sorted, FriendInviteType.FoundFriends));
      }

      if (!inviteDisabled && enhanced.size() > 0) {
        List<LocalContact> sorted = sortByName ? sortByDisplayName(enhanced) : enhanced;
        items.add(new ListAndValue<LocalContact, FriendInviteType>(sorted, FriendInviteType.InivteToBBM));
      }
    }

    return items;
  }

  /**
   * Sorts indices rather than contacts so each name's collation key is computed once; keys[i]
   * belongs to candidates[i]. Example: names [Zoe, Adam] sort the indices to [1, 0] and return
   * [Adam, Zoe].
   */
  private static List<LocalContact> sortByDisplayName(final List<LocalContact> candidates) {
    final CollationKey[] keys = new CollationKey[candidates.size()];
    final ArrayList<Integer> s = new ArrayList<Integer>();
    final Collator cl = Collator.getInstance();
    for (int i = 0; i < keys.length; i++) {
      keys[i] = cl.getCollationKey(candidates.get(i).name);
      s.add(Integer.valueOf(i));
    }
    Collections.sort(s, new CollationKeyComparator(keys));
    final ArrayList<LocalContact> sorted = new ArrayList<LocalContact>();
    sorted.ensureCapacity(keys.length);
    for (int i = 0; i < keys.length; i++) {
      sorted.add(candidates.get(s.get(i).intValue()));
    }
    return sorted;
  }

  /**
   * Starts loading the phone's contacts that both sections are built from.
   */
  public void load() {
    Alaskaki.ensurePykLoading();
  }

  /**
   * Clears friendsEnabled so compute neither reads friendsSource nor adds the friends section.
   */
  public void disableFriends() {
    friendsEnabled = false;
    this.cache.invalidate();

  }

  /**
   * compute still reads and filters inviteSource but no longer adds the invite section.
   */
  public void disableInvites() {
    inviteDisabled = true;
    this.cache.invalidate();
  }
}
