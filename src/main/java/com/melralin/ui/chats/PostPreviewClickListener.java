/*
 * Click handler shared by the comment and hype buttons of a channel post preview. In plain mode
 * either button only shows a toast asking the user to join the channel. Otherwise the comment
 * button opens the post, and any other view sends a hype through a SendMessageTask watched by
 * ConditionMonitor. The post id comes from the nearest view, starting at the clicked one, whose
 * tag is a PostLayout.
 */
package com.melralin.ui.chats;

import android.view.View;
import android.widget.Toast;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;

/**
 * Click listener for hype and comment buttons in preview cell.
 */
final class PostPreviewClickListener implements View.OnClickListener
{
    final ChannelPostAdapter holder;

    PostPreviewClickListener(ChannelPostAdapter h)
    {
        this.holder = h;
    }

    @Override
    public final void onClick(View v)
    {
        // Any view other than the comment image is treated as the hype button.
        boolean clickOnCommentButton = (v.getId() == R.id.channel_post_comments_image);

        if (holder.plainMode)
        {
            AppLog.logDebugFor(
                "click on comment or hype in post preview",
                ChannelPostAdapter.class);
            CommonUtils.dismissAllMessages();
            // This Toast only supplies the default gravity and offsets; the shown toast uses them
            // with the bottom-margin dimension added to the y offset.
            Toast toast = new Toast(holder.channelActivity);
            CommonUtils.showToastWithGravity(holder.channelActivity, holder.channelActivity
                .getString(R.string.join_channel_comment_button_toast_string),
                toast.getGravity(), toast.getXOffset(), toast.getYOffset()
                                                + holder.channelActivity.getResources()
                                                                .getDimensionPixelOffset(
                                                                    R.dimen.view_custom_toast_root_margin_bottom),
                                    Toast.LENGTH_SHORT);
        }
        else if (clickOnCommentButton)
        {
            AppLog.logDebugFor("click on post comment", ChannelPostAdapter.class);
            AppLog.logDebugFor("onCommentButtonClicked", ChannelPostAdapter.class);
            // The channel URI comes from the adapter's config, not from the clicked view.
            ChannelUtils.openChannelPostSimple(holder.channelActivity, getPostId(v),
                holder.config.channelUri, true);
        }
        else
        {
            AppLog.logDebugFor("click on hype button", ChannelPostAdapter.class);
            AppLog.logDebugFor("onHypeButtonClicked", ChannelPostAdapter.class);
            String postId = getPostId(v);
            ConditionMonitor.watch(new SendMessageTask(this, postId));
        }
    }

    private static String getPostId(View v)
    {
        // goes from v (click target) to post container with id in tag
        while (!(v.getTag() instanceof PostLayout)
                        && (null != v.getParent()))
        {
            v = (View)v.getParent();
        }
        return ((PostLayout)v.getTag()).postId;
    }
}
