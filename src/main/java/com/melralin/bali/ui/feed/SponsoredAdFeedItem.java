/*
 * Feed entry for a sponsored ad, keyed by ad id and ordered by AdUtils.getOrderingIndex. position
 * is the slot index sent with every tracked action; it starts at 0 until a caller sets it. open
 * either tracks Rendered and Viewed and opens the browse URL, or, for ads with markup, launches
 * SponsoredAdActivity and tracks Opened. The action menu is built at runtime: block sponsor
 * (confirmed through a dialog), add channel (visibility settled by AddChannelMenuUpdater), or a
 * browse call-to-action.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.ads.TrackAdAction;
import com.melralin.ads.TrackAdSlotKind;
import com.melralin.async.ConditionMonitor;
import com.melralin.ui.activities.ActivityLaunchMode;
import com.melralin.ui.activities.SponsoredAdActivity;
import com.melralin.ui.dateofbirth.BaseInfoDialogFragment;
import com.melralin.util.StringUtils;

public final class SponsoredAdFeedItem extends FeedItem
{
	final public Ad ad;

	public int position;

	public SponsoredAdFeedItem(final Ad ad)
	{
		super(FeedItemType.AD, AdUtils.getOrderingIndex(ad));
		this.position = 0;
		this.ad = ad;
	}

	@Override
	final public String getKey()
	{
		return this.ad.id;
	}

	@Override
	public Integer[] getMenuIds()
	{
		// Returns null when the ad offers no action and an empty array otherwise; the actual items
		// come from prepareMenu.
		Integer[] retVal = null;
		boolean supportsActions = false;
		// A blockable ad always has actions. Otherwise SponsoredPost has them, and the display
		// types have them only when browseUrl is non-blank, which matches what prepareMenu adds.
		if (this.ad.isBlockable)
		{
			supportsActions = true;
		}
		else
		{
			switch (AdUtils.resolveAdType(this.ad))
			{
			case SponsoredPost:
				supportsActions = true;
				break;
			case DisplayPost:
			case DisplayNoInterstitialAd:
				supportsActions = !StringUtils.isBlank(this.ad.browseUrl);
				break;
			default:
				break;
			}
		}

		if (supportsActions)
		{
			retVal = new Integer[0];
		}
		return retVal;
	}

	@Override
	public void open(final Activity context)
	{
		// An ad without markup skips the sponsored-ad screen. It counts as rendered and viewed
		// right away and opens its browse URL.
		if (!AdUtils.hasMarkup(this.ad))
		{
			Alaskaki.getConversationModel().adStore2.trackAction(this.ad, TrackAdAction.Rendered,
			        TrackAdSlotKind.Banner, this.position);
			Alaskaki.getConversationModel().adStore2.trackAction(this.ad, TrackAdAction.Viewed,
			        TrackAdSlotKind.Banner, this.position);
			AdUtils.openAdUrl(this.ad, this.ad.browseUrl, AdUtils.bannerFormat,
			        this.position, context);
		}
		else
		{
			final Intent intent = new Intent(context, SponsoredAdActivity.class);
			intent.putExtra("sponsored_ad_id", this.ad.id);
			intent.putExtra("sponsored_ad_subtype", this.ad.subType);
			intent.putExtra("sponsored_ad_type", this.ad.type);
			// This branch runs only when hasMarkup is true, so this extra is always true here.
			intent.putExtra("sponsored_ad_has_interstitial", AdUtils.hasMarkup(this.ad));
			// optString yields "" when the interstitial has no callToAction.
			intent.putExtra("sponsored_ad_interstitial_cta",
			        this.ad.interstitial.optString("callToAction", ""));
			intent.putExtra("sponsored_ad_insertion_position", this.position);
			ActivityLaunchMode.UPDATE.putInto(intent);
			context.startActivity(intent);
			// Only Opened is tracked on this path; Rendered and Viewed are not.
			Alaskaki.getConversationModel().adStore2.trackAction(this.ad, TrackAdAction.Opened,
			        TrackAdSlotKind.Banner, this.position);
		}
	}

	@Override
	public String getTitle(final Activity context)
	{
		return this.ad.sponsorName;
	}

	@Override
	public void prepareMenu(final Menu menu, final Activity context)
	{
		// The block item is titled with the sponsor name and added only for blockable ads.
		if (this.ad.isBlockable)
		{
			menu.add(
			        0,
			        R.id.actionmode_feed_list_ad_block,
			        0,
			        context.getResources().getString(R.string.update_list_menu_ads_block_sponsor,
			                this.ad.sponsorName)).setIcon(R.drawable.ic_block);
		}

		final String buttonText = AdUtils.getButtonText(this.ad, context);

		switch (AdUtils.resolveAdType(this.ad))
		{
		case SponsoredPost:
			// The item is added without a visibility change; the watched AddChannelMenuUpdater
			// later shows or hides it once the subscription state is known.
			menu.add(0, R.id.actionmode_menu_feed_list_ad_addchannel, 0, buttonText).setIcon(
			        R.drawable.ic_open_in_new);
			ConditionMonitor.watch(new AddChannelMenuUpdater(this, menu));
			break;
		case DisplayPost:
		case DisplayNoInterstitialAd:
			if (!StringUtils.isBlank(this.ad.browseUrl))
			{
				menu.add(0, R.id.actionmode_menu_feed_list_ad_calltoaction_browse, 0, buttonText)
				        .setIcon(R.drawable.ic_open_in_new);
			}
			break;
		default:
			// null OP
		}
	}

	@Override
	public boolean onActionItemClicked(final int menuId, final Activity context)
	{
		boolean retVal = true;
		switch (menuId)
		{
		case R.id.actionmode_feed_list_ad_block:
		{
			final BaseInfoDialogFragment blockDialog = BaseInfoDialogFragment.newInstance(true);
			blockDialog.title = context.getResources().getString(
			        R.string.update_list_menu_ads_block_sponsor, this.ad.sponsorName);
			// The explanatory line depends on subType, Channel or Display. Any other subtype
			// leaves the dialog without a first line.
			switch (this.ad.subType)
			{
			case Channel:
				blockDialog.setFirstLineText(context.getResources().getString(
				        R.string.ad_block_channel, this.ad.sponsorName));
				break;
			case Display:
				blockDialog.setFirstLineText(context.getResources().getString(
				        R.string.ad_block_sponsor, this.ad.sponsorName));
				break;
			default:
				break;
			}
			blockDialog.setNegativeButtonRes(R.string.button_cancel);
			blockDialog.setPositiveButtonRes(R.string.button_block);
			// Confirm sends the block event; cancel only dismisses the dialog.
			blockDialog.positiveListener = new BlockConfirmListener(this, blockDialog);
			blockDialog.negativeListener = new BlockCancelListener(this, blockDialog);

			// context must be a v (FragmentActivity), or this cast throws ClassCastException.
			blockDialog.showDialog((android.support.v4.app.FragmentActivity) context);
		}
			break;

		case R.id.actionmode_menu_feed_list_ad_calltoaction_browse:
		{
			AdUtils.openAdUrl(this.ad, this.ad.browseUrl, AdUtils.bannerFormat,
			        this.position, context);
		}
			break;

		case R.id.actionmode_menu_feed_list_ad_addchannel:
			// Add channel goes through AdUtils.renderAndViewAd with the banner format and this
			// slot position.
			AdUtils.renderAndViewAd(this.ad, AdUtils.bannerFormat, context, this.position);
			break;

		// An unknown id is reported as unhandled but still tracks Rendered and Viewed for the ad.
		default:
			retVal = false;
			Alaskaki.getConversationModel().adStore2.trackAction(this.ad, TrackAdAction.Rendered,
			        TrackAdSlotKind.Banner, this.position);
			Alaskaki.getConversationModel().adStore2.trackAction(this.ad, TrackAdAction.Viewed,
			        TrackAdSlotKind.Banner, this.position);
		}
		return retVal;
	}

	public Ad getAd()
	{
		return this.ad;
	}
}
