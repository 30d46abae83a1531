/*
 * Feed entry for a channel post, keyed by the post id and ordered by the post's time. Tapping the
 * entry opens the post. Its action-mode menu can view the channel, share the post, or hide the
 * channel's updates. Hiding shows a snackbar whose undo action, UndoHideListener, registers the
 * same hide update with false.
 */
package com.melralin.bali.ui.feed;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post4;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;

public final class ChannelFeedItem extends FeedItem
{
	final public Post4 channel;

	final private ChannelInfo post;

	public ChannelFeedItem(final Post4 channel, final ChannelInfo post)
	{
		super(FeedItemType.CHANNEL, channel.timePosted);
		this.channel = channel;
		this.post = post;
	}

	@Override
	final public String getKey()
	{
		return this.channel.postId;
	}

	@Override
	final public void open(final Activity activity)
	{
		ChannelUtils.openChannelPostSimple(activity, this.channel.postId, this.channel.channelUri,
		        false);
	}

	@Override
	public Integer[] getMenuIds()
	{
		return new Integer[]
		{ R.menu.actionmode_feed_list_channel };
	}

	@Override
	public String getTitle(final Activity context)
	{
		return this.post.name;
	}

	@Override
	public void prepareMenu(final Menu menu, final Activity context)
	{

		// Only a restricted channel that also disallows sharing loses the share item. An
		// unrestricted channel keeps it whatever postSharingAllowed says.
		if (this.post.restricted && !this.post.postSharingAllowed)
		{
			// posts may not be shared
			final MenuItem item = menu.findItem(R.id.actionmode_feed_list_channel_share_post);
			item.setVisible(false);
		}
	}

	@Override
	public boolean onActionItemClicked(final int menuId, final Activity activity)
	{
		boolean retVal = true;
		switch (menuId)
		{
		case R.id.actionmode_feed_list_channel_view_channel:
		{
			ChannelUtils.loadChannelByUri(activity, this.channel.channelUri, null);
			break;
		}
		case R.id.actionmode_feed_list_channel_share_post:
		{
			// Share loads the channel with this post id, where view channel passes null.
			ChannelUtils.loadChannelByUri(activity, this.channel.channelUri, this.channel.postId);
			break;
		}
		// Registers a hide update with true for the channel; the snackbar text fills the template
		// with the generic updates phrase and the channel name.
		case R.id.actionmode_feed_list_channel_hide:
		{
			((ObjectStore) Alaskaki.getAdsModel()).register(
			        MessageFactory.channelHideUpdate(this.channel.channelUri, true));
			CommonUtils.showSnackbarWithAction(
			        activity,
			        activity.getString(R.string.update_list_dialog_contact_updates_hidden,
			                activity.getString(R.string.update_list_dialog_contact_updates),
			                this.post.name),
			        activity.getString(R.string.conversation_button_toast_undo),
			        new UndoHideListener(this));

		}
			break;
		// Ids that belong to no item of this menu are reported as not handled.
		default:
			retVal = false;
		}
		return retVal;
	}

	/**
	 * getChannel and getPost return the same Post4 object.
	 */
	public Post4 getChannel()
	{
		return this.channel;
	}

	/** The post this item shows (held in the field named channel). */
	public Post4 getPost()
	{
		return this.channel;
	}

}
