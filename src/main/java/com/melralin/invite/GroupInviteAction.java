/*
 * Opens the contact picker for inviting people into a group, after working out who to exclude from
 * it. isSatisfied walks the group's contact items from the presence model and sorts each resolved
 * member into a list of conversation ids (known contacts) or a list of pins. If the item list is
 * pending or any lookup is still MAYBE, it starts nothing and returns false. Otherwise it fills a
 * SelectContactActivity intent with the group details and both exclusion lists and returns true.
 */
package com.melralin.invite;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Contact;
import com.melralin.group.FileItem;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ContactCategory;
import com.melralin.ui.ContactItem;
import com.melralin.ui.activities.SelectContactActivity;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

import java.util.ArrayList;

final class GroupInviteAction implements Condition {
  final Context context;
  final String groupName;
  final String groupUri;
  /**
   * memberCount and maxMemberCount are passed through unchanged as intent extras.
   */
  final int maxMemberCount;
  final int memberCount;
  /**
   * When true, the picker gets the showprotectedcontacts extra set to 1.
   */
  final boolean showProtected;

  GroupInviteAction(final String groupUri, final Context context, final String groupName,
      final int memberCount, final int maxMemberCount, final boolean showProtected) {
    this.groupUri = groupUri;
    this.context = context;
    this.groupName = groupName;
    this.memberCount = memberCount;
    this.maxMemberCount = maxMemberCount;
    this.showProtected = showProtected;
  }


  @Override
  public boolean isSatisfied() throws ObservableException {
    boolean launched = false;
    // URIs of members who are known contacts go here; strings for everyone else go into
    // excludedPins.
    final ArrayList<String> excludedConversationIds = new ArrayList<String>();
    final ArrayList<String> excludedPins = new ArrayList<String>();
    final ObservableListValue<ContactItem> collector =
        Alaskaki.getPresenceModel().getContactItems(this.groupUri);
    // Set by any unresolved lookup. A single MAYBE suppresses the launch, but the loop still runs
    // to the end.
    boolean waiting = false;
    if (!collector.isPending()) {
      for (final ContactItem item : collector.get()) {
        final ContactCategory category = item.category;
        // Categories not listed below add nothing to either list.
        switch (category) {
          case GroupInviteSent:
            // Sent group invites carry a FileItem. The string derived from it is looked up, and a
            // null contact is skipped, so it lands in neither list.
            final FileItem fileItem = (FileItem) item.contactData;
            final String fileUri = GroupHelper.getFileNameFromUri(fileItem);
            final Contact2 contact = MessageTextHelper.lookupContact(fileUri, Alaskaki.getAdsModel());
            if (contact != null) {
              if (contact.status == TriState.MAYBE) {
                waiting = true;
              } else {
                if (contact.status == TriState.YES)
                  excludedConversationIds.add(contact.uri);
                else
                  excludedPins.add(fileUri);
              }
            }
            break;
          // These categories are resolved through the presence contact for item.userId. A MAYBE
          // presence waits, a YES presence is checked through its requester, and any other status
          // adds nothing.
          case OuterCircle:
          case BbmdsInviteReceived:
          case BbmdsInviteSent:
          case NonContact:
          case BBMContact:
          case Default:
            final Contact presence = Alaskaki.getPresenceModel().getContact(item.userId);
            if (presence.status == TriState.MAYBE) {
              waiting = true;
            } else if (presence.status == TriState.YES) {
              final Optional<Contact2> requester = MessageTextHelper.resolveRequester(presence);
              // A resolved requester goes into the conversation ids by its uri. An absent
              // requester, or one with another non-MAYBE status, puts the presence pin into the
              // pin list.
              if (requester.isPresent() && requester.get().status == TriState.MAYBE) {
                waiting = true;
              } else if (requester.isPresent() && requester.get().status == TriState.YES) {
                excludedConversationIds.add(requester.get().uri);
              } else {
                excludedPins.add(presence.pin);
              }
            }
            break;
        }
      }
      if (!waiting) {
        final Intent selectContactIntent = new Intent(this.context, SelectContactActivity.class);
        selectContactIntent.putExtra("group_invite",
            true);
        selectContactIntent.putExtra("group_uri",
            this.groupUri);
        selectContactIntent.putExtra("group_name",
            this.groupName);
        selectContactIntent.putExtra("group_member_count",
            this.memberCount);
        selectContactIntent.putExtra("group_max_member_count",
            this.maxMemberCount);
        // Each exclusion extra is added only when its list has entries, so the picker sees a
        // missing extra rather than an empty list.
        if (!excludedConversationIds.isEmpty()) {
          selectContactIntent.putExtra("com.melralin.excludedcontacts",
              excludedConversationIds);
        }
        if (!excludedPins.isEmpty()) {
          selectContactIntent.putExtra("com.melralin.excludedpins",
              excludedPins);
        }

        if (this.showProtected) {
          selectContactIntent.putExtra("com.melralin.showprotectedcontacts",
              1);
        }
        this.context.startActivity(selectContactIntent);
        launched = true;
      }
    }
    return launched;
  }
}
