/*
 * Snackbar undo action for ChannelFeedItem's hide. It registers a channel hide update with false
 * for the item's channelUri, reversing the update registered with true.
 */
package com.melralin.bali.ui.feed;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class UndoHideListener implements View.OnClickListener
{
	final ChannelFeedItem item;

	UndoHideListener(final ChannelFeedItem item)
	{
		super();
		this.item = item;
	}

	@Override
	public void onClick(final View v)
	{
		((ObjectStore) Alaskaki.getAdsModel()).register(
		        MessageFactory.channelHideUpdate(this.item.channel.channelUri, false));
	}
}
