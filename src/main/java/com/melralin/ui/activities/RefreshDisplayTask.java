/*
 * Fills the barcode screen's banner (avatar, name and description) for the kind of barcode shown.
 * A chat barcode uses a contact, and for the own user its personal or now-playing message with
 * status. A contact barcode uses the channel with its all-time subscriber count, and a group
 * barcode uses the group with its member count. The channel and group branches change nothing
 * until their data has loadState YES.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Group;
import com.melralin.model.ChannelDetails;
import com.melralin.model.ChannelInfo;
import com.melralin.model.Contact2;
import com.melralin.util.StringUtils;
import com.melralin.util.TriState;

import java.util.List;

final class RefreshDisplayTask extends ObservableMonitor
{
	final CaptureBarcodeActivity activity;

	RefreshDisplayTask(CaptureBarcodeActivity paramCaptureBarcodeActivity)
	{
		super((byte) 0);
		this.activity = paramCaptureBarcodeActivity;
	}

	protected final void evaluate()
			throws ObservableException
	{
		// Only the first matching kind is used, in the order chat, contact, group.
		if (this.activity.isChatBarcode())
		{
			Contact2 contact = this.activity.connectionManager.dataStore.getUser(this.activity.userUri);
			this.activity.avatarView.setContent(contact);
			this.activity.bannerNameView.setText(MessageTextHelper.getDisplayName(contact));
			// The URIs are compared ignoring case, so a URI that differs only in letter case still
			// counts as the own user.
			if (contact.uri.equalsIgnoreCase(this.activity.connectionManager.dataStore.getOwnUser().uri))
			{
				TextView localTextView = this.activity.bannerDescriptionView;
				CaptureBarcodeActivity localCaptureBarcodeActivity = this.activity;
				ContentHub localContentHub = this.activity.connectionManager;
				Contact2 localContact = localContentHub.dataStore.getOwnUser();

				String msg = localContact.personalMessage;
				// Now-playing text replaces the personal message only when the feature is enabled
				// and the text is non-empty.
				if ((localContentHub.dataStore.isNowPlayingEnabled()) && (!localContact.nowPlayingMessage.isEmpty()))
					msg = localContact.nowPlayingMessage;

				localTextView.setText(MessageTextHelper.formatStatus(localCaptureBarcodeActivity, msg, localContact.currentStatus));
			}
			else
			{
				this.activity.bannerDescriptionView.setText(MessageTextHelper.getStatusLine(this.activity, contact));
			}
		}
		else if (this.activity.isContactBarcode())
		{
			ChannelInfo localChannelInfo = this.activity.userManager.getChannel(this.activity.channelUri);
			if (localChannelInfo.loadState == TriState.YES)
			{
				this.activity.avatarView.setContent(localChannelInfo);
				this.activity.bannerNameView.setText(localChannelInfo.name);
				// The stats key matches the all-time id that
				// ChannelStatsHelper.requestChannelStats registers for this channel.
				ChannelDetails localChannelDetails = this.activity.userManager.getChannelStats(ChannelStatsHelper.buildStatsQuery(this.activity.channelUri, "AllTime"));
				// A blank count shows as 0. The number also chooses the plural form, so 1 and 5
				// pick different quantity strings where the locale distinguishes them.
				String str = (StringUtils.isBlank(localChannelDetails.subscriberCount)) ? "0" : localChannelDetails.subscriberCount;
				// Integer.valueOf throws NumberFormatException if the count is not a decimal
				// integer.
				int i = Integer.valueOf(str).intValue();
				this.activity.bannerDescriptionView.setText(this.activity.getResources().getQuantityString(R.plurals.caupure_barcode_channel_subscriber_count, i, new Object[]{Integer.valueOf(i)}));
			}
		}
		else if (this.activity.isGroupBarcode())
		{
			// The member count is read before the load check, so the member list is queried on
			// every evaluation.
			int i = ((List) this.activity.sessionManager.queryGroupMembers(this.activity.groupUri).get2()).size();
			Group localGroup = this.activity.sessionManager.getGroup(this.activity.groupUri);
			if (localGroup.loadState == TriState.YES)
			{
				this.activity.avatarView.setContent(localGroup);
				this.activity.bannerNameView.setText(localGroup.name);
				this.activity.bannerDescriptionView.setText(this.activity.getResources().getQuantityString(R.plurals.caupure_barcode_group_member_count, i, new Object[]{Integer.valueOf(i)}));
			}
		}
	}
}
