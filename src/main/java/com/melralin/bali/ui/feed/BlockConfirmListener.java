/*
 * Positive-button handler for the block-sponsor dialog built in SponsoredAdFeedItem. It dismisses
 * the held dialog fragment, then sends a block-sponsor attribution event with the Banner slot kind
 * and the feed item's ad id, going through the conversation model cast to AdRepository.
 */
package com.melralin.bali.ui.feed;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.ads.AdRepository;
import com.melralin.ads.AdSlotKind;
import com.melralin.ads.DefaultAttributionTask;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

final class BlockConfirmListener implements android.content.DialogInterface.OnClickListener
{
	final SponsoredAdFeedItem feedItem;

	final BaseInfoDialogFragment dialog;

	BlockConfirmListener(final SponsoredAdFeedItem feedItem, final BaseInfoDialogFragment dialog)
	{
		super();
		this.feedItem = feedItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		this.dialog.dismiss();
		((AdRepository) Alaskaki.getConversationModel()).sendEvent(
		        DefaultAttributionTask.createBlockSponsor(AdSlotKind.Banner, this.feedItem.ad.id));
	}
}
