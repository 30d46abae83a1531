/*
 * Condition that SponsoredAdFeedItem.prepareMenu watches through ConditionMonitor to settle
 * whether the add-channel menu item is visible. While the ad channel's subscription state is MAYBE
 * it returns false. Once the state is known, it shows the item for NO, hides it for any other
 * value, and returns true.
 */
package com.melralin.bali.ui.feed;

import android.view.Menu;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class AddChannelMenuUpdater implements Condition
{
	final SponsoredAdFeedItem feedItem;

	final Menu menu;

	AddChannelMenuUpdater(final SponsoredAdFeedItem feedItem, final Menu menu)
	{
		super();
		this.feedItem = feedItem;
		this.menu = menu;
	}

	@Override
	public boolean isSatisfied() throws ObservableException
	{
		boolean satisfied = false;
		final TriState triState = Alaskaki.getAdsModel().isChannelSubscribed(
		        this.feedItem.ad.channelUri);
		// Keep monitoring until the subscription state is known
		if (triState != TriState.MAYBE)
		{
			if (triState == TriState.NO)
			{
				menu.findItem(R.id.actionmode_menu_feed_list_ad_addchannel).setVisible(true);
			}
			else
			{
				menu.findItem(R.id.actionmode_menu_feed_list_ad_addchannel).setVisible(false);
			}
			satisfied = true;
		}
		return satisfied;
	}
}
