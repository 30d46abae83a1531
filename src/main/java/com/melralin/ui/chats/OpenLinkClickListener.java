/*
 * Click handler that passes the stored linkUrl and the item's uri to
 * GroupHelper.openPictureComments.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.view.View;

import com.melralin.group.ChannelItem;
import com.melralin.util.GroupHelper;

final class OpenLinkClickListener implements View.OnClickListener {

    final String linkUrl;
    final ChannelItem item;
    final Context context;
    final FeedListAdapter owner;

    OpenLinkClickListener(FeedListAdapter owner, Context context, String linkUrl, ChannelItem item) {
        this.owner = owner;
        this.context = context;
        this.linkUrl = linkUrl;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // item must be non-null by the time of the click, since its uri is read here.
        GroupHelper.openPictureComments(context, linkUrl, item.uri);
    }
}
