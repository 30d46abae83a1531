/*
 * Builds the list of active members in the owning row's conversation. It queries the participants
 * for the URI, looks each one up as a user, and keeps only users with status YES whose member
 * state is neither Left nor Unspecified. An empty URI, a null participant list or a pending one
 * gives an empty list.
 */
package com.melralin.ui;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.MemberState;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class MemberListLoader extends ListLoader<Contact2> {
  final ConversationRow owner;

  MemberListLoader(ConversationRow conversationRow) {
    this.owner = conversationRow;
  }

  /**
   * Created on the first compute and reused by later runs.
   */
  private ConversationFilter memberQuery;

  @Override
  protected final List<Contact2> compute() throws ObservableException {
    if (this.memberQuery == null) {
      this.memberQuery = new ConversationFilter();
    }

    final List<Contact2> users = new ArrayList<Contact2>();
    if (!TextUtils.isEmpty(this.owner.conversationUri)) {
      //noinspection ConstantConditions
      final ObservableListValue<ConversationMember> members = ((ObjectStore) Alaskaki.getAdsModel()).getParticipants(this.memberQuery.withConversationUri(this.owner.conversationUri));
      // While the participant list is pending, an empty list is returned instead of waiting.
      if (members != null && !members.isPending()) {
        for (final ConversationMember member : members.get()) {
          final Contact2 Contact2 = Alaskaki.getAdsModel().getUser(member.userUri);
          if (Contact2.status == TriState.YES) {
            if (member.state != MemberState.Left && member.state != MemberState.Unspecified) {
              users.add(Contact2);
            }
          }
        }
      }
    }

    return users;
  }
}
