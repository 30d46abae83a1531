/*
 * Condition that sets the visibility of the join item for one ad from its channel's subscription
 * state. The item is shown for MAYBE or NO and hidden otherwise.
 */
package com.melralin.invite;

import android.view.Menu;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

/**
* Shows or hides the join item of the ad invite menu.
*/
final class InviteMenuUpdater implements Condition {
  final InvitesActivity activity;
  final Ad adInvite;
  final Menu menu;

  InviteMenuUpdater(InvitesActivity activity, Ad adInvite, Menu menu) {
      this.activity = activity;
      this.adInvite = adInvite;
      this.menu = menu;
  }

  @Override
  public boolean isSatisfied() throws ObservableException {
      TriState subscriptionState = Alaskaki.getAdsModel().getAdState(adInvite.channelUri);
      // For MAYBE the item is shown but false is returned. Only NO or any other state counts as a
      // settled answer and returns true.
      if (subscriptionState == TriState.MAYBE) {
          menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(true);
          return false;
      }
      if (subscriptionState == TriState.NO)
          menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(true);
      else
          menu.findItem(R.id.actionmode_menu_invites_join_ad).setVisible(false);
      return true;
  }
}
