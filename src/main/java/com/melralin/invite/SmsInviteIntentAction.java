/*
 * Builds and launches an SMS invite once the current user's avatar hash is known, and returns
 * false while the hash is empty. The hash is formatted into the invite_activity_sms_body string
 * resource, and the result goes with the contact list to InviteHelper.buildSmsIntent.
 */
package com.melralin.invite;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;

import java.util.List;

final class SmsInviteIntentAction implements Condition {
  final Context context;
  final InviteHelper invite;
  final List contacts;

  SmsInviteIntentAction(InviteHelper invite, Context context, List contacts) {
    this.invite = invite;
    this.context = context;
    this.contacts = contacts;
  }

  @Override
  public boolean isSatisfied() throws ObservableException {
    boolean done = false;
    final String avatarHash =
        Alaskaki.getAppModels().userDataModel.getCurrentAvatarHash();
    if (!avatarHash.isEmpty()) {

      final String DEFAULT_SMS_TEXT =
          context.getResources().getString(R.string.invite_activity_sms_body);
      final String smshash = String.format(DEFAULT_SMS_TEXT, avatarHash);

      final Intent intent = InviteHelper.buildSmsIntent(this.context, contacts, smshash);
      // A null intent is skipped without an error, yet true is still returned, so the condition
      // counts as done even though no screen launched.
      if (intent != null) {
        this.context.startActivity(intent);
      }
      done = true;
    }
    return done;
  }

}
