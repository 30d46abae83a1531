/*
 * Negative-button handler for the block-sponsor dialog built in SponsoredAdFeedItem. It only
 * dismisses the dialog fragment it holds, ignoring both the DialogInterface argument and the feed
 * item.
 */
package com.melralin.bali.ui.feed;

import android.content.DialogInterface;

import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;

final class BlockCancelListener implements android.content.DialogInterface.OnClickListener
{
	final SponsoredAdFeedItem feedItem;

	final BaseInfoDialogFragment dialog;

	BlockCancelListener(final SponsoredAdFeedItem feedItem, final BaseInfoDialogFragment dialog)
	{
		super();
		this.feedItem = feedItem;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		this.dialog.dismiss();
	}
}
