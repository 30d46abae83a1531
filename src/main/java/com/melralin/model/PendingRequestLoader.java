/*
 * Builds the list of incoming invitations still awaiting a response from the user data model's
 * pending contacts. compute returns an empty list while that source is pending. Otherwise it drops
 * outgoing and accepted invitations and sorts the rest with TimestampComparator. isPending
 * forwards the source's pending state.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListSource;

final class PendingRequestLoader extends ListSource<Invitation>
{
  final UserDataModel client;

  PendingRequestLoader(UserDataModel paramUserDataModel)
  {
    this.client = paramUserDataModel;
  }

  @Override
  protected final List<Invitation> compute()
    throws ObservableException
  {
    ArrayList localArrayList = new ArrayList<>();
    ObservableListValue localObservableListValue = this.client.getPendingContacts();
    // While the source is still loading, the result is an empty list rather than partial data.
    if (!localObservableListValue.isPending())
    {
      List localList = (List)localObservableListValue.get();
      for (int i = 0; i < localList.size(); i++)
      {
        Invitation localInvitation = (Invitation)localList.get(i);
        // Skips an invitation when it is outgoing or already accepted.
        if ((!localInvitation.incoming) || (localInvitation.status == InvitationStatus.Accepted))
          continue;
        localArrayList.add(localInvitation);
      }
      Collections.sort(localArrayList, new TimestampComparator(this));
    }
    return localArrayList;
  }

  @Override
  public final boolean isPending()
    throws ObservableException
  {
    return this.client.getPendingContacts().isPending();
  }
}
