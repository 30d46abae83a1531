/*
 * Mapped list that wraps each Ad in an Invite and tags it IncomingAds. This turns ads into
 * InviteFilter items that the ad search filter can test against the query.
 */
package com.melralin.invite;

import com.melralin.ads.Ad;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MappedList;

/**
* Converts a Ad item to a InviteFilter for filtering
*/
final class IncomingAdsMapper extends MappedList {
  final InvitesActivity activity;
  IncomingAdsMapper(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public Object map(Object item) throws ObservableException {
      Ad ad = (Ad) item;
      return InviteFilter.create(new Invite(ad), InviteType.IncomingAds);
  }
}
