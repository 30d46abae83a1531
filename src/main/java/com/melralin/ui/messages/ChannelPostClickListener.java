/*
 * Opens the shared channel post when its bubble is tapped, passing the post and channel ids, the
 * conversation id and the post JSON as text to ChannelUtils.openChannelPost. It does nothing when
 * posting is not allowed or when no post has been bound yet.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.util.ChannelUtils;

final class ChannelPostClickListener implements View.OnClickListener {
    final ChannelPostBubble bubble;

    ChannelPostClickListener(ChannelPostBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onClick(View view) {
        if (Alaskaki.getAdsModel().isPostAllowed()) {
            if (bubble.postJson != null) {
                ChannelUtils.openChannelPost(bubble.context, bubble.postId, bubble.channelUri, false, true, bubble.conversationId, bubble.postJson.toString());
            }
        }
    }
}
