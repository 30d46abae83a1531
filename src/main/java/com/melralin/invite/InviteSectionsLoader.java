/*
 * Builds the sections shown on the invites screen, each a list of InviteFilter items paired with
 * its InviteType. It reads four list sources from the activity and adds sections in a fixed order:
 * incoming ads, incoming contact invites, incoming groups, suggestion sections when find-friends
 * is enabled, and outgoing invites last. Sections without items are left out, so if nothing has
 * items the result is empty.
 */
package com.melralin.invite;

import com.melralin.Alaskaki;
import com.melralin.iceberg.LocalContact;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableException;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.appdetails.FriendInviteType;
import com.melralin.suggestions.SuggestionsLoader;

import java.util.ArrayList;
import java.util.List;

/**
* Run the invitation query, and prepare the invite filters for UI
* consumption.
*/
final class InviteSectionsLoader extends
      ListLoader<ListAndValue<InviteFilter, InviteType>> {
  final InvitesActivity activity;

  InviteSectionsLoader(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override
  protected List<ListAndValue<InviteFilter, InviteType>> compute()
          throws ObservableException {
      // The casts assume that each activity source yields a list of InviteFilter items.
      ListAndValue<InviteFilter, InviteType> incomingAds =
          new ListAndValue<>((List<InviteFilter>)activity.getIncomingAdsSource().get(), InviteType.IncomingAds);
      ListAndValue<InviteFilter, InviteType> incomingBbm =
          new ListAndValue<>((List<InviteFilter>)activity.getIncomingBbmSource().get(), InviteType.IncomingBBM);
      ListAndValue<InviteFilter, InviteType> incomingGroup =
          new ListAndValue<>((List<InviteFilter>)activity.getIncomingGroupSource().get(), InviteType.IncomingGroup);
      ListAndValue<InviteFilter, InviteType> outgoingInvites =
          new ListAndValue<>((List<InviteFilter>)activity.getOutgoingInvitesSource().get(), InviteType.OutgoingInvites);

      List<ListAndValue<InviteFilter, InviteType>> result = new ArrayList<ListAndValue<InviteFilter, InviteType>>();
      // Each section is added only when it has at least one item, so the result never holds an
      // empty section.
      if (incomingAds.items.size() > 0)
          result.add(incomingAds);
      if (incomingBbm.items.size() > 0)
          result.add(incomingBbm);
      if (incomingGroup.items.size() > 0)
          result.add(incomingGroup);
      if(Alaskaki.getSettings().isFindFriendsEnabled()) {
          // Suggestions are loaded again on every compute. Only groups of the InivteToBBM kind are
          // used; any other kind reaches the default branch and is skipped.
          SuggestionsLoader suggestions = new SuggestionsLoader(Alaskaki
                  .getConversationsLive(), Alaskaki.getAppModels());
          List<ListAndValue<LocalContact, FriendInviteType>> pykInvites =
                  suggestions.get();
          for (ListAndValue<LocalContact, FriendInviteType> invite : pykInvites) {
              List<LocalContact> contacts = invite.items;
              List<Object> invites = new ArrayList<>();
              switch(invite.value) {
                  case InivteToBBM:
                      for (LocalContact contact : contacts) {
                          InviteFilter filter = new InviteFilter(contact, InviteType.InivteToBBM);
                          // Suggestions are matched against the current search query here, one
                          // contact at a time, as each contact is wrapped in a filter.
                          String query = activity.searchQuery.get();
                          if (filter.matches(query))
                                  invites.add(filter);
                      }
                      if (invites.size() > 0) {
                          ListAndValue<InviteFilter, InviteType> section = new ListAndValue<>(
                                  (List<InviteFilter>) (List<?>) invites, InviteType.InivteToBBM);
                          result.add(section);
                      }
                      break;
                  default:
                      break;
              }
          }
      }
      // Outgoing invites are added last, after any suggestion sections.
      if (outgoingInvites.items.size() > 0)
          result.add(outgoingInvites);
      return result;
  }
}
