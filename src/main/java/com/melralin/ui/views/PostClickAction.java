/*
 * A Condition that carries out a click on the featured posts list once the needed data has loaded.
 * isSatisfied returns false while the channel, or for the CTA button the post, is still MAYBE. It
 * returns true once the click is handled or dropped. The clicked view's id picks the action: the
 * join button opens the channel image, the CTA button opens its web view, and any other view
 * requests the channel with the FeaturedChannel reason.
 */
package com.melralin.ui.views;

import android.view.View;
import android.widget.ImageView;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelInfo;
import com.melralin.model.ChannelItem;
import com.melralin.model.Post4;
import com.melralin.model.SubscribeReason;
import com.melralin.util.ActivityLauncher;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;
import com.google.common.base.Optional;

final class PostClickAction implements Condition
{
    final int      position;
    final View     view;
    final ChannelPostClickListener owner;

    PostClickAction(ChannelPostClickListener parent, int i, View view)
    {
        owner = parent;
        position = i;
        this.view = view;
    }

    @Override
    public final boolean isSatisfied()
        throws ObservableException
    {
        // Adapter items are offset by one from list positions: position 3 reads item 2.
        ChannelItem item = owner.owner.adapter.getItem(position - 1);
        ChannelInfo channel = owner.owner.dataManager.getChannel(item.channelUri);
        if (channel.triState == TriState.MAYBE)
        {
            return false;
        }
        // A channel that resolved to NO is logged and the click dropped, returning true so it is
        // not retried.
        if (channel.triState == TriState.NO)
        {
            AppLog.logInfo("Cannot handle click on featured post since channelUri=%s does not exist", item.channelUri);
            return true;
        }
        if (view.getId() == R.id.join_channel)
        {
            AppLog.logInfo("JoinChannel Clicked", ChannelPostListBinder.class);
            // The clicked view is cast to ImageView, which holds for the join button.
            ActivityLauncher.openChannelImage(channel, owner.owner.activity, (ImageView)view);
        } else
        if (view.getId() == R.id.channel_post_cta_button)
        {
            Post4 post = owner.owner.dataManager.getPost(item.getKey());
            if (post.verdict == TriState.MAYBE)
            {
                return false;
            }
            if (post.verdict == TriState.NO)
            {
                AppLog.logInfo("Cannot click on CTA button for postId=%s since it does not exist", post.postId);
                return true;
            }
            // A CTA click on a post without both text and url is logged as an error and dropped.
            if (!ChannelUtils.hasTextAndUrl(post.callToAction))
            {
                AppLog.logError("CTA button clicked for non-CTA postId=%s", new Object[] {
                    post.postId
                });
                return true;
            }
            ChannelUtils.showCtaWebView(ChannelUtils.getUrl(post.callToAction), owner.owner.activity, owner.owner.activity.getClass());
        } else
        {
            // Any other view, such as the row, title, body, counts or images, opens the channel.
            AppLog.logInfo("PreviewChannel Clicked", ChannelPostListBinder.class);
            ChannelUtils.requestChannelDefault(owner.owner.context, item.channelUri, Optional.of(SubscribeReason.FeaturedChannel));
        }
        return true;
    }
}
