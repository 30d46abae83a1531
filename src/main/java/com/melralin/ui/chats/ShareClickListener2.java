/*
 * Click handler that opens the post's url in a call-to-action web view over the adapter's
 * channelActivity, reading url at click time.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.util.ChannelUtils;

final class ShareClickListener2 implements View.OnClickListener {
    final PostLayout post;
    final ChannelPostAdapter holder;

    ShareClickListener2(ChannelPostAdapter holder, PostLayout post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        ChannelUtils.showCtaWebView(this.post.url, this.holder.channelActivity, ChannelPostAdapter.class);
    }
}
