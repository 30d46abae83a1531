/*
 * Decides what tapping a contact opens: the viewer's own profile, a chat, a pending-invite screen
 * or a fresh invite. isSatisfied reads the data store through InviteHelper.appServices. If the pin
 * verdict or the pending-invitation list is still unresolved, it returns false without starting
 * anything or running the callback. Otherwise it starts one screen, runs the optional callback and
 * returns true.
 */
package com.melralin.invite;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.model.Invitation;
import com.melralin.model.PinMessage;
import com.melralin.ui.activities.ReceivedPendingInviteActivity;
import com.melralin.ui.activities.SentPendingInviteActivity;
import com.melralin.ui.activities.ViewProfileActivity;
import com.melralin.util.ChatLauncher;
import com.melralin.util.TriState;

final class ContactClickAction implements Condition {
  final Activity activity;
  final ActionCallback callback;

  final String contactId;
  final String contactName;

  ContactClickAction(final String contactId, final Activity activity, final String contactName,
      final ActionCallback callback) {
    this.contactId = contactId;
    this.activity = activity;
    this.contactName = contactName;
    this.callback = callback;
  }

  @Override
  public boolean isSatisfied() throws ObservableException {
    boolean done = false;
    final String currentUserUri = InviteHelper.appServices.dataStore.getCurrentUserUri();
    // contactId must be non-null. Matching the current user's URI opens the profile without any
    // pin lookup.
    if (contactId.equals(currentUserUri)) {
      final Intent viewProfileIntent =
          new Intent(this.activity, ViewProfileActivity.class);
      this.activity.startActivity(viewProfileIntent);
    } else {
      final PinMessage currentUserPin =
          InviteHelper.appServices.dataStore.getPinToUser(contactId);
      // A MAYBE verdict means the pin data has not resolved yet, so false is returned with no side
      // effects. A NO verdict goes straight to the invite flow for this contact id.
      switch (currentUserPin.verdict) {
        case MAYBE:
          return done;
        case NO:
          InviteHelper.openInviteForPin(activity, contactId);
          break;
        case YES:
          // An existing contact opens a chat. A non-empty contactName selects requestChatWithUser
          // with that name; otherwise startChatWithUser is used.
          if (InviteHelper.appServices.dataStore.getContactUri(currentUserPin.userUri) == TriState.YES) {
            if (TextUtils.isEmpty(contactName)) {
              ChatLauncher.startChatWithUser(this.activity, currentUserPin.userUri);
            } else
              ChatLauncher.requestChatWithUser(activity, currentUserPin.userUri, null, null,
                  null, null, null, contactName, 0);
          } else {
            final ObservableListValue<Invitation> listValue =
                InviteHelper.appServices.dataStore.getPendingContacts();
            // A pending list means the invitations are not loaded yet, so false is returned, as in
            // the MAYBE case.
            if (!listValue.isPending()) {
              // The first invitation whose userUri matches the pin's user decides the screen:
              // incoming ones open the received view, others the sent view, keyed by the
              // invitation id.
              for (int i = 0; i < listValue.get().size(); i++) {
                final Invitation pic = listValue.get().get(i);
                if (pic.userUri.equals(currentUserPin.userUri)) {
                  final Intent view =
                      new Intent(
                          activity,
                          pic.incoming ? ReceivedPendingInviteActivity.class
                              : SentPendingInviteActivity.class);
                  view.putExtra("pending_contact_id",
                      pic.id);
                  this.activity.startActivity(view);
                  done = true;
                  break;
                }
              }

              // No matching invitation starts the invite flow for the contact id instead.
              if (!done) {
                InviteHelper.openInviteForPin(activity, contactId);
              }
            } else {
              return done;
            }
          }
          break;
      }
    }

    // Reached only after an action was started, so the callback never runs for an unresolved
    // lookup.
    if (this.callback != null) {
      this.callback.execute();
    }
    return true;
  }
}
