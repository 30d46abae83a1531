/*
 * Starts an email invite once the current user's record is resolved. While its status is MAYBE
 * nothing happens and false is returned. Otherwise an EmailInviteSender built from the addresses
 * and the user is added as a connection listener, an Email invite-create message is registered,
 * and true is returned.
 */
package com.melralin.invite;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.InviteCreateType;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

final class EmailInviteAction implements Condition {
  final Context context;
  final String[] addresses;

  EmailInviteAction(Context context, String[] addresses) {
    this.context = context;
    this.addresses = addresses;
  }

  @Override
  public boolean isSatisfied() throws ObservableException {
    boolean launched = false;
    final Contact2 user = Alaskaki.getAppModels().userDataModel.getCurrentUser();
    if (user.status == TriState.MAYBE) {

    } else {
      Alaskaki.getAdsModel().connection.addListener(
          new EmailInviteSender(this.context,
              this.addresses,
              user));

      ((ObjectStore) Alaskaki.getAdsModel()).register(
          MessageFactory.inviteCreate(InviteCreateType.Email));
      launched = true;
    }
    return launched;
  }

}
