/*
 * Dialog button handler that closes the dialog and then reports a block-sponsor event for the
 * banner slot with this ad's id, sent through the conversation model cast to an ad repository.
 */
package com.melralin.invite;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.ads.Ad;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdSlotKind;
import com.melralin.ads.DefaultAttributionTask;

/**
* Dismiss the banner with analytics.
*/
final class BannerDialogClickListener implements
      DialogInterface.OnClickListener {
  final InvitesActivity activity;
  final Ad adInvite;

  BannerDialogClickListener(InvitesActivity activity, Ad adInvite) {
      this.activity = activity;
      this.adInvite = adInvite;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      // The dialog is dismissed before the event is sent, so it is already closed even if sending
      // throws.
      dialog.dismiss();
      ((AdRepository) Alaskaki.getConversationModel()).sendEvent(
          DefaultAttributionTask.createBlockSponsor(AdSlotKind.Banner, adInvite.id));
  }
}
